/*
 * Callbacks a feed ad reports: load result, exposure and click, plus separate render success and
 * render failure.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkFeedListener {
    fun onAdSucceed()
    fun onAdFailed(adError: AdError)
    fun onAdExposure()
    fun onAdClicked()
    fun onAdRenderSuccess()
    fun onAdRenderFailed()
}
