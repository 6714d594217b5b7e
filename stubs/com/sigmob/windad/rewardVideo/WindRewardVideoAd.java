/*
 * Stand-in for the Sigmob ad SDK's reward video (com.sigmob.windad.rewardVideo.WindRewardVideoAd):
 * a load reports preload success, then load success, and is ready; show opens a placeholder dialog
 * (play start on show, play end and rewarded when its "video" has played, closed when dismissed).
 */
package com.sigmob.windad.rewardVideo;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

import adstub.Placeholder;

public class WindRewardVideoAd {
    private final String id;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        id = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onRewardAdLoadError(new WindAdError(-1, "no ad"), id);
                return;
            }
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        ready = false;
        Placeholder.dialog(WindAds.sharedAds().getContext(), () -> listener.onRewardAdClicked(id),
                () -> listener.onRewardAdPlayStart(id), () -> {
                    listener.onRewardAdPlayEnd(id);
                    listener.onRewardAdRewarded(new WindRewardInfo(), id);
                }, () -> listener.onRewardAdClosed(id));
    }

    public void destroy() {
        ready = false;
    }
}
