/*
 * Lets a native express adapter get its container and report a close or a render failure to its
 * center.
 */
package com.wj.mobads.manager.center.nati;

import android.view.ViewGroup;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface NativeExpressSetting extends BaseAdapterEvent {

    ViewGroup getAdContainer();

    void adapterDidClosed(SdkSupplier sdkSupplier);

    void adapterRenderFailed(SdkSupplier sdkSupplier);
}
