/*
 * Abstract adapter base that passes its FullScreenVideoSetting to the superclass constructor and
 * also keeps it as a typed field, so subclasses can report a cached video through handleCached.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.full.FullScreenVideoSetting;

import java.lang.ref.SoftReference;

/**
 * 全屏视频父类
 */
public abstract class FullScreenCustomAdapter extends BaseSupplierAdapter {

    public FullScreenVideoSetting mFullSetting;

    public FullScreenCustomAdapter(SoftReference<Activity> mActivity, FullScreenVideoSetting mFullSetting) {
        super(mActivity, mFullSetting);
        this.mFullSetting = mFullSetting;
    }

    /**
     * Reports the inherited sdkSupplier as cached to the setting; a null setting is skipped, and
     * any Throwable from the callback is printed rather than thrown.
     */
    public void handleCached() {
        try {
            if (mFullSetting != null) {
                mFullSetting.adapterVideoCached(sdkSupplier);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
