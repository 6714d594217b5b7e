/*
 * Implements OnAdSdkFullScreenListener with all six callbacks empty, so a caller can load a
 * full-screen ad while ignoring every event it reports.
 */
package com.wj.mobads

import com.wj.mobads.listener.OnAdSdkFullScreenListener
import com.wj.mobads.manager.model.AdError

/**
 * 空实现的全屏广告监听
 * **/
class AdSdkRewardLoadOtherAdFullScreenListener : OnAdSdkFullScreenListener {
    override fun onAdExposure() {}

    override fun onVideoComplete() {
    }

    override fun onAdClicked() {
    }

    override fun onAdClose() {
    }

    override fun onAdFailed(e: AdError) {
    }

    override fun onAdSucceed() {

    }
}
