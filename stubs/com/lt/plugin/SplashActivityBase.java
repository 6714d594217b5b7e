/*
 * Stand-in for the host's splash activity (com.lt.plugin.SplashActivityBase): launch starts it with
 * the ad id; onCreate hands its root view to showSplashAd; onSplashResult(false) ends the splash,
 * and so does the time limit when no ad came.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SplashActivityBase extends AppCompatActivity {

    private static final String EXTRA_AD_ID = "splash_ad_id";
    private static final String EXTRA_TIME_LIMIT = "splash_time_limit";
    private static final String EXTRA_BOTTOM = "splash_bottom";

    /** The last result the splash reported, or null while none came. */
    public Boolean splashResult;

    public static void launch(Activity activity, Class<? extends SplashActivityBase> activityClass, boolean bottom, int timeLimit, String adId) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_TIME_LIMIT, timeLimit);
        intent.putExtra(EXTRA_BOTTOM, bottom);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootGroup = new FrameLayout(this);
        setContentView(rootGroup);
        int timeLimit = getIntent().getIntExtra(EXTRA_TIME_LIMIT, 5000);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (splashResult == null) onSplashResult(false);
        }, timeLimit);
        showSplashAd(rootGroup, getIntent().getStringExtra(EXTRA_AD_ID), timeLimit);
    }

    protected abstract void showSplashAd(ViewGroup rootGroup, String splashAdId, int timeLimit);

    protected void onSplashResult(boolean success) {
        splashResult = success;
        System.out.println("host splash result: " + success);
        if (!success && !isFinishing()) finish();
    }
}
