/*
 * Callbacks an adapter uses to report load failure, success, exposure and clicks, each carrying
 * its SdkSupplier; getSupplierInf returns a supplier to the adapter.
 */
package com.wj.mobads.manager.itf;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 子类广告事件上报
 */
public interface BaseAdapterEvent {

    void adapterDidFailed(AdError error, SdkSupplier sdkSupplier);

    void adapterDidSucceed(SdkSupplier sdkSupplier);

    void adapterDidExposure(SdkSupplier sdkSupplier);

    void adapterDidClicked(SdkSupplier sdkSupplier);

    SdkSupplier getSupplierInf();
}
