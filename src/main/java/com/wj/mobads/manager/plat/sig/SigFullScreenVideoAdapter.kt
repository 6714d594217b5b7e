/*
 * Adapts a Sigmob new-interstitial ad to the full-screen video slot. doLoadAD first starts the SDK
 * through SigUtil, then builds a request from the supplier's adspot ID, registers this object as
 * listener and loads. After that, SDK callbacks drive the base-class handlers: preload success
 * calls handleSucceed, load success calls handleCached, show calls handleExposure, and load or
 * show errors call handleFailed. doShowAD works only after a load has created the ad object, and
 * doDestroy drops that object, so a later show does nothing.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity

import com.sigmob.windad.WindAdError
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.full.FullScreenVideoSetting
import com.wj.mobads.manager.custom.FullScreenCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class SigFullScreenVideoAdapter(contextReference: SoftReference<Activity>, private val setting: FullScreenVideoSetting) :
    FullScreenCustomAdapter(contextReference, setting), WindNewInterstitialAdListener {

    /**
     * A new ad object is made on each load that gets past SDK start; it is null before then and
     * after doDestroy.
     */
    private var windInterstitialAd: WindNewInterstitialAd? = null

    override fun doDestroy() {
        windInterstitialAd?.destroy()
        windInterstitialAd = null
    }

    override fun doLoadAD() {
        // initSig has already called handleFailed when it returns false, so returning here avoids
        // a second failure report.
        if (!SigUtil.initSig(this)) return
        val mSlotID = sdkSupplier!!.adspotId

        val request = WindNewInterstitialAdRequest(mSlotID,null, null)

        windInterstitialAd = WindNewInterstitialAd(request)
        windInterstitialAd!!.apply {
            // The listener is set before loadAd so that every load callback reaches this adapter.
            setWindNewInterstitialAdListener(this@SigFullScreenVideoAdapter)
            loadAd()
        }
    }

    override fun doShowAD() {
        windInterstitialAd?.apply {
            // A created but not-ready ad reports 9903 instead of showing; with no ad object at
            // all, nothing is reported.
            if (isReady) {
                show(null)
            } else {
                handleFailed(AdError.parseErr("9903", "FullScreenVideo not ready"))
            }
        }
    }

    override fun onInterstitialAdClicked(s: String?) {
        WJLog.high(TAG + "onInterstitialAdClicked")
        handleClick()
    }

    override fun onInterstitialAdClosed(s: String?) {
        WJLog.high(TAG + "onInterstitialAdClosed ")
        // The close goes to the setting, not to a base handler, and goes unreported when
        // mFullSetting is null.
        mFullSetting?.adapterClose(sdkSupplier)
    }

    override fun onInterstitialAdLoadError(
        err: WindAdError?,
        s: String?
    ) {
        WJLog.e(TAG + "onInterstitialAdLoadError")
        // Load errors pass on the SDK's own code and message, unlike show errors, which use the
        // fixed code 9904.
        handleFailed(err!!.errorCode, err.message)
    }

    override fun onInterstitialAdLoadSuccess(s: String?) {
        WJLog.high(TAG + "onInterstitialAdLoadSuccess")
        handleCached()
    }

    override fun onInterstitialAdPreLoadFail(s: String?) {
        // Only logged; no base handler is called for a failed preload.
        WJLog.e(TAG + "onInterstitialAdPreLoadFail")
    }

    override fun onInterstitialAdPreLoadSuccess(s: String?) {
        WJLog.high(TAG + "onInterstitialAdPreLoadSuccess")
        // Preload success marks the load as succeeded, and the later load-success callback then
        // marks it cached.
        handleSucceed()
    }



    /**
     * 视频播放开始
     */
    override fun onInterstitialAdShow(s: String?) {
        WJLog.high(TAG + "onInterstitialAdPlayStart")
        handleExposure()
    }

    override fun onInterstitialAdShowError(
        err: WindAdError?,
        s: String?
    ) {
        WJLog.e(TAG + "onInterstitialAdPlayError")
        // The message is null when the SDK gives no error object.
        handleFailed("9904", err?.message)
    }

    /**
     * Bidding results are ignored here, and getECPM reports the no-ECPM constant.
     */
    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }
}
