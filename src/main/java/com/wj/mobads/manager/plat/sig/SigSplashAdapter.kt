/*
 * Shows a Sigmob splash ad in the adapter's container. doLoadAD calls initSplash, which starts the
 * SDK through SigUtil and builds the splash object with this adapter as its listener, and then
 * loads it. Load success maps to handleSucceed, show to handleExposure, and load or show errors to
 * handleFailed with the SDK's code. Close and skip are reported to mSplashSetting as time-over and
 * skip events. doShowAD shows only a ready ad and otherwise reports nothing.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity

import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdError
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class SigSplashAdapter(contextReference: SoftReference<Activity>, setting: SplashSetting?) :
    SplashCustomAdapter(contextReference, setting), WindSplashADListener {

    /**
     * Stays null when SDK start fails, and is set back to null by doDestroy.
     */
    private var splashAd: WindSplashAD? = null

    private fun initSplash() {
        // When initSig fails, no splash object is created, and the failure was already reported by
        // initSig.
        if (!SigUtil.initSig(this)) return
        val mSlotID = sdkSupplier!!.adspotId
        val spalshRequest = WindSplashAdRequest(mSlotID, null, null)
        spalshRequest.disableAutoHideAd = false//保留SDK内部自动隐藏逻辑
        // The listener is passed at construction, so there is no separate registration step before
        // loadAd.
        splashAd = WindSplashAD(spalshRequest, this)

    }

    override fun doDestroy() {
        splashAd?.destroy()
        splashAd = null
    }


    override fun doLoadAD() {
        initSplash()
        // initSplash returns early without creating an SDK object when initSig has already
        // reported a missing AppID, and nothing is loaded then.
        splashAd?.loadAd()
    }

    override fun doShowAD() {
        splashAd?.apply {
            if (isReady) {
                // adContainer comes from the base class; an ad that is not ready is skipped
                // silently, with no failure reported.
                show(adContainer)
            }
        }
    }

    override fun onSplashAdClick(s: String?) {
        WJLog.high(TAG + "onSplashAdClick ")
        handleClick()
    }

    override fun onSplashAdClose(s: String?) {
        WJLog.high(TAG + "onSplashAdClose")
        // A normal close is reported as the splash's time being over, which keeps it apart from a
        // skip.
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    override fun onSplashAdLoadFail(err: WindAdError?, s: String?) {
        WJLog.high(TAG + "onSplashAdLoadFail reason:" + err?.message)
        // Load and show errors both forward the SDK's error code and message unchanged.
        handleFailed(err!!.errorCode, err.message)
    }

    override fun onSplashAdLoadSuccess(s: String?) {
        WJLog.high(TAG + "onSplashAdLoadSuccess ")
        handleSucceed()
    }

    override fun onSplashAdShow(s: String?) {
        handleExposure()
    }


    override fun onSplashAdShowError(err: WindAdError?, s: String?) {
        WJLog.high(TAG + "onSplashAdShowError reason:" + err?.message)
        handleFailed(err!!.errorCode, err.message)
    }

    override fun onSplashAdSkip(s: String?) {
        WJLog.high(TAG + "onSplashAdSkip")
        // A skip is reported through its own setting call, not as a close.
        mSplashSetting?.adapterDidSkip(sdkSupplier)
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

    /**
     * Bidding results are ignored, and getECPM reports the no-ECPM constant.
     */
    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }
}
