/*
 * Abstract adapter base that passes its InterstitialSetting to the superclass constructor and also
 * keeps it in mInterSetting, so subclasses can call setting-specific methods directly.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.inter.InterstitialSetting;

import java.lang.ref.SoftReference;

/**
 * 插屏父类
 */
public abstract class InterstitialCustomAdapter extends BaseSupplierAdapter {

    public InterstitialSetting mInterSetting;

    public InterstitialCustomAdapter(SoftReference<Activity> mActivity, InterstitialSetting mInterSetting) {
        super(mActivity, mInterSetting);
        this.mInterSetting = mInterSetting;
    }
}
