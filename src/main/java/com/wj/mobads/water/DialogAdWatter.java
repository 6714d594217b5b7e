/*
 * Pairs an interstitial ad with the supplier that filled it. The ad is fixed when constructed, and
 * the supplier is filled in afterwards through setSupplier, remaining null until then.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.inter.AdInterstitial;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class DialogAdWatter {
    private final AdInterstitial adInterstitial;
    private SdkSupplier supplier;

    public DialogAdWatter(AdInterstitial adInterstitial) {
        this.adInterstitial = adInterstitial;
    }

    public AdInterstitial getAdInterstitial() {
        return adInterstitial;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
