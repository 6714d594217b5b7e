/* Stand-in for the Tianmu ad SDK's reward video (com.tianmu.ad.RewardAd): a load reports receive with a RewardAdInfo. */
package com.tianmu.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.RewardAdListener;

import adstub.Placeholder;

public class RewardAd {
    private RewardAdListener listener;

    public RewardAd(Activity activity) {
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) listener.onAdFailed(new TianmuError(-1, "no ad"));
            else listener.onAdReceive(new RewardAdInfo(listener));
        });
    }

    public void release() {
    }
}
