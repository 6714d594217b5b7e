/*
 * Callbacks a full-screen video reports: load result, exposure, click, close and video completion.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

/**
 * 全屏视频
 */
interface OnAdSdkFullScreenListener {
    fun onAdSucceed()
    fun onAdFailed(adError: AdError)
    fun onAdExposure()
    fun onVideoComplete()
    fun onAdClicked()
    fun onAdClose()
}
