/*
 * Adapts a Tianmu InterstitialAd to the interstitial adapter. doLoadAD initialises the SDK, builds
 * a new InterstitialAd on the activity with this object as listener, and loads the supplier's ad
 * spot. The received InterstitialAdInfo is kept so that doShowAD can show it later. Exposure,
 * click, receive and load failure are reported through the base class; close goes to
 * setting.adapterDidClosed and video errors go to setting.adapterDidFailed.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity

import com.tianmu.ad.InterstitialAd
import com.tianmu.ad.bean.InterstitialAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.InterstitialAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.inter.InterstitialSetting
import com.wj.mobads.manager.custom.InterstitialCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class TmInterstitialAdapter(
    reference: SoftReference<Activity>, private val setting: InterstitialSetting?
) : InterstitialCustomAdapter(reference, setting),
    InterstitialAdListener {

    private var interstitialAdInfo: InterstitialAdInfo? = null
    private var interstitialAD: InterstitialAd? = null


    override fun doDestroy() {
        // The null check plus reset means only the first destroy releases the ad; later calls skip
        // it.
        if (interstitialAD != null) {
            interstitialAD?.release()
            interstitialAD = null
        }
    }

    override fun doLoadAD() {
        // A false result from TmUtil.initTm ends the load before any InterstitialAd exists.
        if (!TmUtil.initTm(this)) return
        interstitialAD = InterstitialAd(activity)
        interstitialAD?.setListener(this)
        interstitialAD?.loadAd(sdkSupplier.adspotId)

    }

    override fun doShowAD() {
        // The safe call leaves show as a no-op until an ad has been received.
        interstitialAdInfo?.showInterstitial(activity)
    }

    override fun onAdClick(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onAdClick")
        handleClick()
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClose(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
    }

    override fun onAdExpose(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onAdExpose")
        handleExposure()
    }

    override fun onAdFailed(tianmuError: TianmuError) {
        WJLog.high(TAG + " onError " + tianmuError.code + tianmuError.error)
        // Unlike the fixed codes used elsewhere in this class, the SDK's own code and message are
        // passed through unchanged.
        handleFailed(tianmuError.code, tianmuError.error)
    }

    override fun onAdReceive(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + "onAdReceive")

        try {
            // Kept before handleSucceed so the ad is in place when success is reported. A
            // Throwable from either step is reported as code 9902 with an empty message.
            this.interstitialAdInfo = interstitialAdInfo
            handleSucceed()
        } catch (e: Throwable) {
            e.printStackTrace()
            handleFailed("9902", "")
        }

    }

    override fun onVideoError(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.e(TAG + " onVideoPlayError")

        try {
            // Reports a play error directly to the setting with code 9904. The exception is
            // swallowed so the SDK callback always returns normally.
            setting?.adapterDidFailed(AdError.parseErr("9904", "onVideoPlayError"), sdkSupplier)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onVideoFinish(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onVideoFinish")
    }

    override fun onVideoPause(interstitialAdInfo: InterstitialAdInfo) {
    }

    override fun onVideoStart(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onVideoStart")
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

}
