/*
 * Stand-in for the Tianmu ad SDK's loaded native express ad (com.tianmu.ad.bean.NativeExpressAdInfo):
 * its view is a blank placeholder whose close control reports close; render reports expose.
 */
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tianmu.ad.entity.TianmuAdSize;
import com.tianmu.ad.listener.NativeExpressAdListener;

import adstub.Placeholder;

public class NativeExpressAdInfo {
    private final NativeExpressAdListener listener;
    private final View view;

    public NativeExpressAdInfo(Context context, TianmuAdSize size, NativeExpressAdListener listener) {
        this.listener = listener;
        view = Placeholder.view(context, () -> listener.onAdClick(this), "Close", () -> listener.onAdClose(this));
        view.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight() > 0 ? size.getHeight() : -2));
    }

    public View getNativeExpressAdView() {
        return view;
    }

    public void render() {
        listener.onAdExpose(this);
    }
}
