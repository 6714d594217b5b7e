/*
 * Lets a full-screen video adapter tell its center the video is cached or the ad closed.
 */
package com.wj.mobads.manager.center.full;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface FullScreenVideoSetting extends BaseAdapterEvent {

    void adapterVideoCached(SdkSupplier sdkSupplier);

    void adapterClose(SdkSupplier sdkSupplier);
}
