/*
 * Splash-ad center that builds the platform adapter for a supplier tag and gives adapters the
 * container they draw into. The countdown-over and skip events are both folded into the single
 * closed event, so the listener sees one close however the splash ends.
 */
package com.wj.mobads.manager.center.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.beizi.BzSplashAdapter;
import com.wj.mobads.manager.plat.huyu.HuYuSplashAdapter;
import com.wj.mobads.manager.plat.sig.SigSplashAdapter;
import com.wj.mobads.manager.plat.tianmu.TmSplashAdapter;

import java.lang.ref.SoftReference;

/**
 * 开屏广告
 */
public class AdSplash extends BaseAdCenter<SplashListener> implements SplashSetting {
    private final ViewGroup adContainer;

    public AdSplash(Activity activity, ViewGroup adContainer, SplashListener listener) {
        super(activity, listener);
        this.adContainer = adContainer;
    }

    /**
     * Maps a supplier tag to one of four splash adapters and hands each one this object as its
     * settings and event sink. A tag outside the four cases yields null.
     */
    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmSplashAdapter(activity, this);
            case AdsConstant.SDK_TAG_SIGMOB: return new SigSplashAdapter(activity, this);
            case AdsConstant.SDK_TAG_HUYU: return new HuYuSplashAdapter(activity, this);
            case AdsConstant.SDK_TAG_BZ: return new BzSplashAdapter(activity, this);
            default: return null;
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * Countdown end and skip both go through adapterDidClosed, so a change to close handling
     * covers all three paths.
     */
    @Override
    public void adapterDidTimeOver(SdkSupplier sdkSupplier) {
        adapterDidClosed(sdkSupplier);
    }

    @Override
    public void adapterDidSkip(SdkSupplier sdkSupplier) {
        adapterDidClosed(sdkSupplier);
    }
}
