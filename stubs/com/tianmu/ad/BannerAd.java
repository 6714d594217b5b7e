/*
 * Stand-in for the Tianmu ad SDK's banner (com.tianmu.ad.BannerAd): a load puts a blank placeholder
 * into the container and reports receive and expose; its close control removes it and reports close.
 */
package com.tianmu.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.BannerAdListener;

import adstub.Placeholder;

public class BannerAd {
    private final Activity activity;
    private final ViewGroup container;
    private BannerAdListener listener;
    private View view;

    public BannerAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(new TianmuError(-1, "no ad"));
                return;
            }
            BannerAdInfo info = new BannerAdInfo();
            view = Placeholder.view(activity, () -> listener.onAdClick(info), "Close", () -> {
                release();
                listener.onAdClose(info);
            });
            container.addView(view);
            listener.onAdReceive(info);
            listener.onAdExpose(info);
        });
    }

    public void release() {
        if (view != null) container.removeView(view);
        view = null;
    }
}
