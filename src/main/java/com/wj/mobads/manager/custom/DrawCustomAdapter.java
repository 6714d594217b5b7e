/*
 * Base for Draw video adapters. It keeps the DrawSetting so subclasses can place their rendered
 * view in the setting's container.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.draw.DrawSetting;

import java.lang.ref.SoftReference;

/**
 * Draw视频父类
 */
public abstract class DrawCustomAdapter extends BaseSupplierAdapter {

    public DrawSetting mDrawSetting;

    public DrawCustomAdapter(SoftReference<Activity> mActivity, DrawSetting mDrawSetting) {
        super(mActivity, mDrawSetting);
        this.mDrawSetting = mDrawSetting;
    }

    /**
     * Clears the container before adding, so it holds at most one ad view. Nothing happens if the
     * setting, the container or the view is null.
     */
    public void addADView(View view) {
        ViewGroup container = mDrawSetting == null ? null : mDrawSetting.getAdContainer();
        if (container != null && view != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}
