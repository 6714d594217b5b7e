/*
 * Pairs a reward video ad with its filling supplier. The ad is fixed at construction, and the
 * supplier field stays null until setSupplier stores the channel that answered.
 */
package com.wj.mobads.water;

import com.wj.mobads.manager.center.reward.AdRewardVideo;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 阶梯中的一个广告位：广告对象与其返回的渠道（未返回为 null）
 */
public class RewardAdWatter {
    private final AdRewardVideo adRewardVideo;
    private SdkSupplier supplier;

    public RewardAdWatter(AdRewardVideo adRewardVideo) {
        this.adRewardVideo = adRewardVideo;
    }

    public AdRewardVideo getAdRewardVideo() {
        return adRewardVideo;
    }

    public SdkSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(SdkSupplier supplier) {
        this.supplier = supplier;
    }
}
