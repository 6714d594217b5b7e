/* Stand-in for the Tianmu ad SDK's native express ad (com.tianmu.ad.NativeExpressAd): a load reports receive with one NativeExpressAdInfo. */
package com.tianmu.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.entity.TianmuAdSize;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeExpressAdListener;

import java.util.Collections;

import adstub.Placeholder;

public class NativeExpressAd {
    private final Activity activity;
    private final TianmuAdSize size;
    private NativeExpressAdListener listener;

    public NativeExpressAd(Activity activity, TianmuAdSize size) {
        this.activity = activity;
        this.size = size;
    }

    public void setListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) listener.onAdFailed(new TianmuError(-1, "no ad"));
            else listener.onAdReceive(Collections.singletonList(new NativeExpressAdInfo(activity, size, listener)));
        });
    }

    /**
     * Empty in this stub; Tianmu's release frees the loaded ads.
     */
    public void release() {
    }
}
