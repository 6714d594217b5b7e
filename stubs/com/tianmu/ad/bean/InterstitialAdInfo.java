/*
 * Stand-in for the Tianmu ad SDK's loaded interstitial (com.tianmu.ad.bean.InterstitialAdInfo):
 * showInterstitial opens a placeholder dialog (expose and video start on show, video finish when
 * its "video" has played, close when dismissed).
 */
package com.tianmu.ad.bean;

import android.app.Activity;

import com.tianmu.ad.listener.InterstitialAdListener;

import adstub.Placeholder;

public class InterstitialAdInfo {
    private final InterstitialAdListener listener;

    public InterstitialAdInfo(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showInterstitial(Activity activity) {
        Placeholder.dialog(activity, () -> listener.onAdClick(this), () -> {
            listener.onAdExpose(this);
            listener.onVideoStart(this);
        }, () -> listener.onVideoFinish(this), () -> listener.onAdClose(this));
    }
}
