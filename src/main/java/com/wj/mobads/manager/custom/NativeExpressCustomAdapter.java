/*
 * Base for native-express (feed) adapters. It tracks the last ad view it placed, so a new view can
 * replace it in the setting's container.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.nati.NativeExpressSetting;

import java.lang.ref.SoftReference;

/**
 * 信息流父类
 */
public abstract class NativeExpressCustomAdapter extends BaseSupplierAdapter {

    public NativeExpressSetting mNativeSetting;
    /**
     * The view last placed or registered. removeADView detaches it from whatever parent it has,
     * and it is recorded even when no container exists.
     */
    private View nEView;

    public NativeExpressCustomAdapter(SoftReference<Activity> mActivity, NativeExpressSetting mNativeSetting) {
        super(mActivity, mNativeSetting);
        this.mNativeSetting = mNativeSetting;
    }

    /** 替换掉上一个广告view，放入容器 */
    public void addADView(View view) {
        removeADView();
        nEView = view;
        ViewGroup container = mNativeSetting == null ? null : mNativeSetting.getAdContainer();
        if (container != null && view != null) {
            // A view still attached elsewhere must leave its old parent first, because addView
            // throws for a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
        }
    }

    public void setNEView(View view) {
        nEView = view;
    }

    public void removeADView() {
        if (nEView != null && nEView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nEView.getParent()).removeView(nEView);
        }
    }
}
