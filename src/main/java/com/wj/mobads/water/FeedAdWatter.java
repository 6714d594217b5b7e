/*
 * Pairs a native-express feed ad with its filling supplier. The ad object never changes after
 * construction, and the supplier stays null until setSupplier records which channel returned.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class FeedAdWatter {
    private final AdNativeExpress adNativeExpress;
    private SdkSupplier supplier;

    public FeedAdWatter(AdNativeExpress adNativeExpress) {
        this.adNativeExpress = adNativeExpress;
    }

    public AdNativeExpress getAdNativeExpress() {
        return adNativeExpress;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
