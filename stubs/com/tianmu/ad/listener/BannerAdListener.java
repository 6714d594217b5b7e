/* Stand-in for the Tianmu ad SDK's banner listener (com.tianmu.ad.listener.BannerAdListener). */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.error.TianmuError;

public interface BannerAdListener {
    void onAdClick(BannerAdInfo info);

    void onAdClose(BannerAdInfo info);

    void onAdExpose(BannerAdInfo info);

    void onAdFailed(TianmuError error);

    void onAdReceive(BannerAdInfo info);
}
