/*
 * Reward video center with adapters for the SDK_TAG_TM, SDK_TAG_SIGMOB and SDK_TAG_HUYU tags. The
 * caller sets customData and userId, and adapters read them through the RewardVideoSetting
 * getters. Completion and reward reports are each tracked with the chosen supplier and customData
 * before the listener hears of them on the main looper.
 */
package com.wj.mobads.manager.center.reward;

import android.app.Activity;

import com.wj.mobads.entity.ActionKeyEnum;
import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.BaseAdCenter;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.huyu.HuYuRewardVideoAdapter;
import com.wj.mobads.manager.plat.sig.SigRewardVideoAdapter;
import com.wj.mobads.manager.plat.tianmu.TmRewardVideoAdapter;

import java.lang.ref.SoftReference;

/**
 * 激励视频广告
 */
public class AdRewardVideo extends BaseAdCenter<RewardVideoListener> implements RewardVideoSetting {
    private String customData;
    private String userId;

    public AdRewardVideo(Activity activity, RewardVideoListener listener) {
        super(activity, listener);
    }

    @Override
    protected BaseSupplierAdapter createAdapter(String tag, SoftReference<Activity> activity) {
        switch (tag) {
            case AdsConstant.SDK_TAG_TM: return new TmRewardVideoAdapter(activity, this);
            case AdsConstant.SDK_TAG_SIGMOB: return new SigRewardVideoAdapter(activity, this);
            case AdsConstant.SDK_TAG_HUYU: return new HuYuRewardVideoAdapter(activity, this);
            default: return null;
        }
    }

    /**
     * Stored as given; the same string is also sent as media data on the completion and reward
     * tracks.
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getCustomData() {
        return customData;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void adapterVideoCached(SdkSupplier sdkSupplier) {
    }

    @Override
    public void adapterVideoSkipped(SdkSupplier sdkSupplier) {
    }

    @Override
    public void adapterVideoComplete(SdkSupplier sdkSupplier) {
        track(ActionKeyEnum.ACT_KEY27, supplier, customData);
        post(listener::onVideoComplete);
    }

    @Override
    public void adapterAdReward(SdkSupplier sdkSupplier) {
        // Unlike the base events, this ACT_KEY28 track passes the supplier and customData.
        track(ActionKeyEnum.ACT_KEY28, supplier, customData);
        post(listener::onAdReward);
    }
}
