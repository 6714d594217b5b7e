/*
 * Splash screen whose showSplashAd waits a fixed delay and then shows one of two ad kinds. The
 * delay depends on how long ago Tz.init recorded Tz.startTime. The string resource
 * p_tz_splash_type picks a full-screen ad when it equals "1" and an in-layout splash ad in
 * rootGroup otherwise. The full-screen path finishes the activity on exposure or failure. The
 * splash path reports success or failure through onSplashResult and finishes on click or close.
 */
package com.lt.plugin.tz;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.wj.mobads.AdSdkFullScreen;
import com.wj.mobads.AdSdkSplash;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;

public class SplashActivity extends SplashActivityBase {


    @Override
    protected void showSplashAd(ViewGroup rootGroup, String splashAdId, int timeLimit) {
        // The delay is all-or-nothing, not the remaining time. If 800 ms have passed since
        // startTime, the post still waits a full 1500 ms. If 2000 ms have passed, it runs at once
        // with a delay of 0.
        new Handler(Looper.getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
            // Any value other than exactly "1", including an empty string, falls to the default
            // branch and shows the in-layout splash ad.
            switch (getString(StringIds.p_tz_splash_type)) {
                case "1":
                    loadFullScreenAd(splashAdId);
                    break;
                default:
                    loadSplashAd(rootGroup, splashAdId);
                    break;
            }
        }), (System.currentTimeMillis() - Tz.startTime) > 1500 ? 0 : 1500);
    }

    private void loadFullScreenAd(String splashAdId) {
        AdSdkFullScreen adSdkFullScreen = new AdSdkFullScreen(this, splashAdId, new OnAdSdkFullScreenListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(AdError error) {
                Log.e("YM-TZ-Splash", error == null ? "failed" : error.toString());
                finish();
            }

            @Override
            public void onAdSucceed() {
            }

            @Override
            public void onAdExposure() {
                // Closing on exposure ends the splash as soon as the full-screen ad is shown,
                // without waiting for the user to close it.
                finish();
            }

            @Override
            public void onVideoComplete() {

            }
        });
        adSdkFullScreen.loadAndShow();
    }

    private void loadSplashAd(ViewGroup rootGroup, String splashAdId) {
        AdSdkSplash adSdkSplash = new AdSdkSplash(this, splashAdId, rootGroup, new OnAdSdkSplashListener() {
            @Override
            public void onAdClicked() {
                finish();
            }

            @Override
            public void onAdClose() {
                finish();
            }

            @Override
            public void onAdFailed(AdError error) {
                Log.e("YM-TZ-Splash", error == null ? "failed" : error.toString());
                // The full-screen path ends by calling finish(), while this path hands the outcome
                // to the base class through onSplashResult.
                onSplashResult(false);
            }

            @Override
            public void onAdSucceed() {
                onSplashResult(true);
            }

            @Override
            public void onAdExposure() {

            }
        });
        adSdkSplash.loadAndShow();
    }
}
