/*
 * Stand-in for the Baidu ad SDK's interstitial (com.baidu.mobads.sdk.api.ExpressInterstitialAd): a
 * load reports loaded; show opens a placeholder dialog (exposed on show, close when dismissed).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adstub.Placeholder;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) listener.onAdFailed(-1, "no ad");
            else listener.onADLoaded();
        });
    }

    public void show(Activity activity) {
        Placeholder.dialog(activity, listener::onAdClick, listener::onADExposed, null, listener::onAdClose);
    }

    public void destroy() {
    }
}
