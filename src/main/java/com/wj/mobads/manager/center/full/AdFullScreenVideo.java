/*
 * Full-screen video center with adapters for the SDK_TAG_TM and SDK_TAG_SIGMOB tags; any other tag
 * fails in loadOnly as unsupported. Cached-video reports reach the listener on the main looper.
 * adapterClose goes through the shared close path, which lets at most one onAdClose through.
 */
package com.wj.mobads.manager.center.full;

import android.app.Activity;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.sig.SigFullScreenVideoAdapter;
import com.wj.mobads.manager.plat.tianmu.TmFullScreenVideoAdapter;

import java.lang.ref.SoftReference;

/**
 * 全屏视频广告
 */
public class AdFullScreenVideo extends BaseAdCenter<FullScreenVideoListener> implements FullScreenVideoSetting {

    public AdFullScreenVideo(Activity activity, FullScreenVideoListener listener) {
        super(activity, listener);
    }

    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmFullScreenVideoAdapter(activity, this);
            case AdsConstant.SDK_TAG_SIGMOB: return new SigFullScreenVideoAdapter(activity, this);
            default: return null;
        }
    }

    @Override
    public void adapterVideoCached(SdkSupplier sdkSupplier) {
        post(listener::onVideoCached);
    }

    @Override
    public void adapterClose(SdkSupplier sdkSupplier) {
        adapterDidClosed(sdkSupplier);
    }
}
