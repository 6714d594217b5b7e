/*
 * Stand-in for the Kuaishou ad SDK's load manager (com.kwad.sdk.api.KsLoadManager): a draw ad load
 * answers one KsDrawAd; a content page is handed over at once.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.Placeholder;

public class KsLoadManager {

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> list);

        void onError(int code, String msg);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Placeholder.post(() -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd())));
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
