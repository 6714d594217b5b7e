/*
 * Stand-in for the Beizi ad SDK's splash (com.beizi.fusion.SplashAd): a load reports loaded; show
 * puts a placeholder into the container and reports shown, then closed when its countdown ends or
 * it is skipped.
 */
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import adstub.Placeholder;

public class SplashAd {
    private final String adUnitId;
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) listener.onAdFailedToLoad(-1);
            else listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        container.addView(Placeholder.splash(container.getContext(), listener::onAdClicked, listener::onAdClosed, listener::onAdClosed));
        listener.onAdShown();
    }

    public int getEcpm() {
        return Placeholder.ECPM;
    }
}
