/*
 * Stand-in for the Beizi ad SDK's native ad (com.beizi.fusion.NativeAd): a load hands over a blank
 * placeholder view, reports shown once it is on screen and closed from its close control;
 * destroy takes the view off the screen.
 */
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import adstub.Placeholder;

public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private final NativeAdListener listener;
    private View view;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener, long timeout, int adCount) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailed(-1);
                return;
            }
            view = Placeholder.view(context, listener::onAdClick, "Close", () -> listener.onAdClosed(view));
            Placeholder.onScreen(view, listener::onAdShown);
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public int getEcpm() {
        return Placeholder.ECPM;
    }
}
