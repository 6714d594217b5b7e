/* Stand-in for the Sigmob ad SDK's splash request (com.sigmob.windad.Splash.WindSplashAdRequest). */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;
    private boolean disableAutoHideAd;

    /**
     * Ignores userId and options, which Sigmob's request keeps.
     */
    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public boolean getDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
