/* Stand-in for the Tianmu ad SDK's interstitial (com.tianmu.ad.InterstitialAd): a load reports receive with an InterstitialAdInfo. */
package com.tianmu.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.InterstitialAdListener;

import adstub.Placeholder;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) listener.onAdFailed(new TianmuError(-1, "no ad"));
            else listener.onAdReceive(new InterstitialAdInfo(listener));
        });
    }

    /**
     * Empty in this stub; Tianmu's release frees the loaded ad.
     */
    public void release() {
    }
}
