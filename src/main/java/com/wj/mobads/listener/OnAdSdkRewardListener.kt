/*
 * Callbacks for a rewarded video; onAdFailed takes a nullable AdError, and onAdReward signals that
 * the reward is granted.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkRewardListener {
    fun onAdSucceed()
    fun onAdFailed(adError: AdError?)
    fun onAdExposure()
    fun onVideoComplete()
    fun onAdReward()
    fun onAdClicked()
    fun onAdClose()
}
