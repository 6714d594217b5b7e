/*
 * Pairs a full-screen video ad with its filling supplier. The ad object is final from
 * construction, and the supplier remains null until setSupplier records the channel that returned
 * it.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.full.AdFullScreenVideo;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class FullScreenAdWatter {
    private final AdFullScreenVideo adFullScreenVideo;
    private SdkSupplier supplier;

    public FullScreenAdWatter(AdFullScreenVideo adFullScreenVideo) {
        this.adFullScreenVideo = adFullScreenVideo;
    }

    public AdFullScreenVideo getAdFullScreenVideo() {
        return adFullScreenVideo;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
