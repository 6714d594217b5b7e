/* Stand-in for the Sigmob ad SDK's interstitial request (com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest). */
package com.sigmob.windad.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAdRequest {
    final String placementId;

    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
