/*
 * Callback contract a reward-video adapter uses to report each supplier's lifecycle events back to
 * its center, and to read the pass-through custom data and user id.
 */
package com.wj.mobads.manager.center.reward;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface RewardVideoSetting extends BaseAdapterEvent {

    void adapterVideoCached(SdkSupplier sdkSupplier);

    void adapterDidClosed(SdkSupplier sdkSupplier);

    void adapterVideoSkipped(SdkSupplier sdkSupplier);

    void adapterVideoComplete(SdkSupplier sdkSupplier);

    void adapterAdReward(SdkSupplier sdkSupplier);

    /** 平台透传数据 */
    String getCustomData();

    String getUserId();
}
