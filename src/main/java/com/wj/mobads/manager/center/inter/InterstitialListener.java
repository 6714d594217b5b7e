/*
 * Interstitial callbacks; it declares nothing beyond BaseADListener's events.
 */
package com.wj.mobads.manager.center.inter;

import com.wj.mobads.manager.itf.BaseADListener;

public interface InterstitialListener extends BaseADListener {
}
