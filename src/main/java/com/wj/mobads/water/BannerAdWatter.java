/*
 * Pairs a banner ad with the supplier that filled it. The ad is fixed at construction, while the
 * supplier is set later and stays null until setSupplier is called.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.banner.AdBanner;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class BannerAdWatter {
    private final AdBanner adBanner;
    private SdkSupplier supplier;

    public BannerAdWatter(AdBanner adBanner) {
        this.adBanner = adBanner;
    }

    public AdBanner getAdBanner() {
        return adBanner;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
