/*
 * Lets a banner adapter get its container and report a dislike, which the center handles as a
 * close.
 */
package com.wj.mobads.manager.center.banner;

import android.view.ViewGroup;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface BannerSetting extends BaseAdapterEvent {

    ViewGroup getContainer();

    /** 用户关闭横幅 */
    void adapterDidDislike(SdkSupplier sdkSupplier);
}
