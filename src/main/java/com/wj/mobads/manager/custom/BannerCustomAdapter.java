/*
 * Abstract adapter base that adds nothing to BaseSupplierAdapter; its constructor only passes the
 * activity reference and event listener up.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.itf.BaseAdapterEvent;

import java.lang.ref.SoftReference;

public abstract class BannerCustomAdapter extends BaseSupplierAdapter {

    public BannerCustomAdapter(SoftReference<Activity> mActivity, BaseAdapterEvent listener) {
        super(mActivity, listener);
    }
}
