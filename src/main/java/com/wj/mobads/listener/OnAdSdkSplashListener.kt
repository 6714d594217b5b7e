/*
 * Callbacks a splash ad reports: load success or failure, exposure, click and close.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

/**
 * 开屏广告
 */
interface OnAdSdkSplashListener {
    fun onAdSucceed()
    fun onAdFailed(adError: AdError)
    fun onAdExposure()
    fun onAdClicked()
    fun onAdClose()
}
