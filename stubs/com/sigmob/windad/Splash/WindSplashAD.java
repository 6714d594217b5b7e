/*
 * Stand-in for the Sigmob ad SDK's splash (com.sigmob.windad.Splash.WindSplashAD): a load reports
 * load success and is ready; show puts a placeholder into the container and reports show, then
 * close when its countdown ends or skip from its skip control, and hides it unless
 * disableAutoHideAd is set.
 */
package com.sigmob.windad.Splash;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import adstub.Placeholder;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    private View view;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onSplashAdLoadFail(new WindAdError(-1, "no ad"), request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        String id = request.placementId;
        ready = false;
        view = Placeholder.splash(container.getContext(), () -> listener.onSplashAdClick(id), () -> {
            hide();
            listener.onSplashAdSkip(id);
        }, () -> {
            hide();
            listener.onSplashAdClose(id);
        });
        container.addView(view);
        listener.onSplashAdShow(id);
    }

    private void hide() {
        if (!request.getDisableAutoHideAd() && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void destroy() {
        ready = false;
    }
}
