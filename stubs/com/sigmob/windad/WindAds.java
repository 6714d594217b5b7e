/*
 * Stand-in for the Sigmob ad SDK's entry point (com.sigmob.windad.WindAds): only the members the
 * project calls. It keeps the context it was started with; the full-screen ads show on it.
 */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private Context context;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        this.context = context;
        this.options = options;
    }

    public Context getContext() {
        return context;
    }
}
