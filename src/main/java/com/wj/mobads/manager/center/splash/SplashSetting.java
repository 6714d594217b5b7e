/*
 * What a splash adapter needs from its center: the container to render into, plus countdown-end
 * and skip events.
 */
package com.wj.mobads.manager.center.splash;

import android.view.ViewGroup;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface SplashSetting extends BaseAdapterEvent {

    ViewGroup getAdContainer();

    /** 开屏倒计时结束（关闭） */
    void adapterDidTimeOver(SdkSupplier sdkSupplier);

    void adapterDidSkip(SdkSupplier sdkSupplier);
}
