/* Stand-in for the Tianmu ad SDK's interstitial listener (com.tianmu.ad.listener.InterstitialAdListener). */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface InterstitialAdListener {
    void onAdClick(InterstitialAdInfo info);

    void onAdClose(InterstitialAdInfo info);

    void onAdExpose(InterstitialAdInfo info);

    void onAdFailed(TianmuError error);

    void onAdReceive(InterstitialAdInfo info);

    void onVideoError(InterstitialAdInfo info);

    void onVideoFinish(InterstitialAdInfo info);

    void onVideoPause(InterstitialAdInfo info);

    void onVideoStart(InterstitialAdInfo info);
}
