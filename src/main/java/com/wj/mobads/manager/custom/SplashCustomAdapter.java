/*
 * Abstract adapter base that keeps its SplashSetting and, at construction, copies the setting's ad
 * container into adContainer for subclasses.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.splash.SplashSetting;

import java.lang.ref.SoftReference;

public abstract class SplashCustomAdapter extends BaseSupplierAdapter {

    public SplashSetting mSplashSetting;
    public ViewGroup adContainer;

    public SplashCustomAdapter(SoftReference<Activity> mActivity, SplashSetting mSplashSetting) {
        super(mActivity, mSplashSetting);
        this.mSplashSetting = mSplashSetting;

        // adContainer stays null when the setting is null or getAdContainer throws, since the
        // Throwable is only printed, so subclasses must check it.
        if (mSplashSetting != null) {
            try {
                adContainer = mSplashSetting.getAdContainer();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
