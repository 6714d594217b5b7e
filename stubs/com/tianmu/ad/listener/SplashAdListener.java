/* Stand-in for the Tianmu ad SDK's splash listener (com.tianmu.ad.listener.SplashAdListener). */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface SplashAdListener {
    void onAdReceive(SplashAdInfo info);

    void onAdClick(SplashAdInfo info);

    void onAdClose(SplashAdInfo info);

    void onAdSkip(SplashAdInfo info);

    void onAdTick(long time);

    void onAdFailed(TianmuError error);

    void onAdExpose(SplashAdInfo info);
}
