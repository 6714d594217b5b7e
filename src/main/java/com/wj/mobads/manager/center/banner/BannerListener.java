/*
 * Callbacks for banner ads, adding nothing to the base ad listener.
 */
package com.wj.mobads.manager.center.banner;

import com.wj.mobads.manager.itf.BaseADListener;

public interface BannerListener extends BaseADListener {
}
