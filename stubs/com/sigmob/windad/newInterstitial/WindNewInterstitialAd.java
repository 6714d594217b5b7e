/*
 * Stand-in for the Sigmob ad SDK's interstitial / full-screen video
 * (com.sigmob.windad.newInterstitial.WindNewInterstitialAd): a load reports preload success, then
 * load success, and is ready; show opens a placeholder dialog (show on show, closed when dismissed).
 */
package com.sigmob.windad.newInterstitial;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

import adstub.Placeholder;

public class WindNewInterstitialAd {
    private final String id;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        id = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onInterstitialAdLoadError(new WindAdError(-1, "no ad"), id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        ready = false;
        Placeholder.dialog(WindAds.sharedAds().getContext(), () -> listener.onInterstitialAdClicked(id),
                () -> listener.onInterstitialAdShow(id), null, () -> listener.onInterstitialAdClosed(id));
    }

    public void destroy() {
        ready = false;
    }
}
