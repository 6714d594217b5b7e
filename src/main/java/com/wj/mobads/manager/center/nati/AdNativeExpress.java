/*
 * Native express center with adapters for the SDK_TAG_TM, SDK_TAG_HUYU and SDK_TAG_BZ tags. The ad
 * container is not a constructor argument: setAdContainer stores it, and getAdContainer returns
 * null until then. Render failures reach the listener on the main looper. Closes use
 * BaseAdCenter's public adapterDidClosed, which satisfies NativeExpressSetting.
 */
package com.wj.mobads.manager.center.nati;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.beizi.BzNativeExpressAdapter;
import com.wj.mobads.manager.plat.huyu.HuYuNativeExpressAdapter;
import com.wj.mobads.manager.plat.tianmu.TmNativeExpressAdapter;

import java.lang.ref.SoftReference;

/**
 * 信息流（模板）广告
 */
public class AdNativeExpress extends BaseAdCenter<NativeExpressListener> implements NativeExpressSetting {
    /**
     * Not final, unlike AdBanner's container, so it can be set after construction and before an
     * adapter asks for it.
     */
    private ViewGroup adContainer;

    public AdNativeExpress(Activity activity, NativeExpressListener listener) {
        super(activity, listener);
    }

    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmNativeExpressAdapter(activity, this);
            case AdsConstant.SDK_TAG_HUYU: return new HuYuNativeExpressAdapter(activity, this);
            case AdsConstant.SDK_TAG_BZ: return new BzNativeExpressAdapter(activity, this);
            default: return null;
        }
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void adapterRenderFailed(SdkSupplier sdkSupplier) {
        post(listener::onAdRenderFailed);
    }
}
