/*
 * Lets an interstitial adapter report a close; BaseAdCenter's public adapterDidClosed implements
 * it.
 */
package com.wj.mobads.manager.center.inter;

import com.wj.mobads.manager.itf.BaseAdapterEvent;
import com.wj.mobads.manager.model.SdkSupplier;

public interface InterstitialSetting extends BaseAdapterEvent {

    void adapterDidClosed(SdkSupplier sdkSupplier);
}
