/*
 * Banner center that supports only the SDK_TAG_TM supplier and gives adapters the container from
 * construction through getContainer. Any other tag makes createAdapter return null, which loadOnly
 * reports as an unsupported supplier.
 */
package com.wj.mobads.manager.center.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.tianmu.TmBannerAdapter;

import java.lang.ref.SoftReference;

/**
 * 横幅广告
 */
public class AdBanner extends BaseAdCenter<BannerListener> implements BannerSetting {
    private final ViewGroup container;

    public AdBanner(Activity activity, ViewGroup container, BannerListener listener) {
        super(activity, listener);
        this.container = container;
    }

    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmBannerAdapter(activity, this);
            default: return null;
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void adapterDidDislike(SdkSupplier sdkSupplier) {
        // A dislike is reported as a close, so the listener gets onAdClose, at most once.
        adapterDidClosed(sdkSupplier);
    }
}
