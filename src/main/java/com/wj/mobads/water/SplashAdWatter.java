/*
 * Pairs a splash ad with the supplier that filled it. The ad is set once in the constructor, and
 * the supplier stays null until setSupplier is called.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.splash.AdSplash;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class SplashAdWatter {
    private final AdSplash adSplash;
    private SdkSupplier supplier;

    public SplashAdWatter(AdSplash adSplash) {
        this.adSplash = adSplash;
    }

    public AdSplash getAdSplash() {
        return adSplash;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
