/*
 * Stand-in for the Tianmu ad SDK's loaded reward video (com.tianmu.ad.bean.RewardAdInfo):
 * showRewardAd opens a placeholder dialog (expose on show; video completed and reward when its
 * "video" has played; skip if dismissed before that; close when dismissed).
 */
package com.tianmu.ad.bean;

import android.app.Activity;

import com.tianmu.ad.listener.RewardAdListener;

import adstub.Placeholder;

public class RewardAdInfo {
    private final RewardAdListener listener;
    private boolean completed;

    public RewardAdInfo(RewardAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        Placeholder.dialog(activity, () -> listener.onAdClick(this), () -> listener.onAdExpose(this), () -> {
            completed = true;
            listener.onVideoCompleted(this);
            listener.onAdReward(this);
        }, () -> {
            if (!completed) listener.onVideoSkip(this);
            listener.onAdClose(this);
        });
    }
}
