/*
 * Stand-in for the Kuaishou ad SDK's draw (full-screen feed video) ad (com.kwad.sdk.api.KsDrawAd):
 * its view is a blank placeholder that reports show and play start once on screen, play end when
 * its "video" has played, and clicks.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import adstub.Placeholder;

public class KsDrawAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View v = Placeholder.view(context, () -> listener.onAdClicked(), "", () -> { });
        Placeholder.onScreen(v, () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            Placeholder.later(Placeholder.VIDEO_MS, listener::onVideoPlayEnd);
        });
        return v;
    }

    public int getECPM() {
        return Placeholder.ECPM;
    }

    public void setBidEcpm(long ecpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }
}
