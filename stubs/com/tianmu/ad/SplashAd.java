/* Stand-in for the Tianmu ad SDK's splash (com.tianmu.ad.SplashAd): a load reports receive with a SplashAdInfo. */
package com.tianmu.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.SplashAdListener;

import adstub.Placeholder;

public class SplashAd {
    private final Activity activity;
    private SplashAdListener listener;

    public SplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) listener.onAdFailed(new TianmuError(-1, "no ad"));
            else listener.onAdReceive(new SplashAdInfo(activity, listener));
        });
    }

    /**
     * Empty in this stub; Tianmu's release frees the loaded ad.
     */
    public void release() {
    }
}
