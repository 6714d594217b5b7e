/* Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK): only the members the project calls. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static Context context;
    private static SdkConfig config;

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context;
        KsAdSDK.config = config;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
