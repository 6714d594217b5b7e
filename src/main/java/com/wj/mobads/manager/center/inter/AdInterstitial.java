/*
 * Interstitial center that picks one of three adapters by tag: SDK_TAG_TM, SDK_TAG_HUYU or
 * SDK_TAG_BAIDU. Any other tag gives null and so an unsupported failure. InterstitialSetting's
 * adapterDidClosed needs no override here, because BaseAdCenter's public method provides it.
 */
package com.wj.mobads.manager.center.inter;

import android.app.Activity;

import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.plat.baidu.BDInterstitialAdapter;
import com.wj.mobads.manager.plat.huyu.HuYuInterstitialAdapter;
import com.wj.mobads.manager.plat.tianmu.TmInterstitialAdapter;

import java.lang.ref.SoftReference;

/**
 * 插屏广告
 */
public class AdInterstitial extends BaseAdCenter<InterstitialListener> implements InterstitialSetting {

    public AdInterstitial(Activity activity, InterstitialListener listener) {
        super(activity, listener);
    }

    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmInterstitialAdapter(activity, this);
            case AdsConstant.SDK_TAG_HUYU: return new HuYuInterstitialAdapter(activity, this);
            case AdsConstant.SDK_TAG_BAIDU: return new BDInterstitialAdapter(activity, this);
            default: return null;
        }
    }
}
