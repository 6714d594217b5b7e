/*
 * Stand-in for the Tianmu ad SDK's loaded splash (com.tianmu.ad.bean.SplashAdInfo): its view is a
 * blank placeholder that counts down to close, or reports skip from its skip control; render
 * reports expose.
 */
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;

import com.tianmu.ad.listener.SplashAdListener;

import adstub.Placeholder;

public class SplashAdInfo {
    private final Context context;
    private final SplashAdListener listener;
    private View view;

    public SplashAdInfo(Context context, SplashAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public View getSplashAdView() {
        if (view == null) {
            view = Placeholder.splash(context, () -> listener.onAdClick(this),
                    () -> listener.onAdSkip(this), () -> listener.onAdClose(this));
        }
        return view;
    }

    public void render() {
        listener.onAdExpose(this);
    }
}
