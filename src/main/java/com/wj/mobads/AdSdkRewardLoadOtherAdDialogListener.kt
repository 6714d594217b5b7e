/*
 * Implements OnAdSdkDialogListener with every callback empty, for callers that must supply a
 * dialog listener but want to ignore all its events.
 */
package com.wj.mobads

import com.wj.mobads.listener.OnAdSdkDialogListener
import com.wj.mobads.manager.model.AdError

/**
 * 空实现的弹窗广告监听
 **/
class AdSdkRewardLoadOtherAdDialogListener : OnAdSdkDialogListener {
    override fun onAdExposure() {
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
