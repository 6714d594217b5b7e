/*
 * Callbacks a banner ad reports: load success or failure, exposure, click and close.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkBannerListener {
    fun onAdSucceed()
    fun onAdFailed(adError: AdError)
    fun onAdExposure()
    fun onAdClicked()
    fun onAdClose()
}
