/*
 * Marker interface for splash callbacks that adds nothing to BaseADListener.
 */
package com.wj.mobads.manager.center.splash;

import com.wj.mobads.manager.itf.BaseADListener;

public interface SplashListener extends BaseADListener {
}
