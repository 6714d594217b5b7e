/*
 * Adapts a Tianmu InterstitialAd to the full-screen video adapter. doLoadAD initialises the SDK
 * through TmUtil, creates a fresh InterstitialAd with this object as listener, and loads the
 * supplier's ad spot. onAdReceive keeps the returned InterstitialAdInfo, which doShowAD later
 * shows on the activity. Receive, exposure, click and load failure go to the base class's handle
 * methods, while close and video-play errors go straight to the setting.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity

import com.tianmu.ad.InterstitialAd
import com.tianmu.ad.bean.InterstitialAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.InterstitialAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.full.FullScreenVideoSetting
import com.wj.mobads.manager.custom.FullScreenCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class TmFullScreenVideoAdapter(
    reference: SoftReference<Activity>, private val setting: FullScreenVideoSetting?
) : FullScreenCustomAdapter(reference, setting),
    InterstitialAdListener {

    private var interstitialAdInfo: InterstitialAdInfo? = null
    private var interstitialAD: InterstitialAd? = null


    override fun doDestroy() {
        // Clearing the field after release turns repeated destroy calls into no-ops. An exception
        // from release is not caught here.
        if (interstitialAD != null) {
            interstitialAD?.release()
            interstitialAD = null
        }
    }

    override fun doLoadAD() {
        // If initialisation fails, no ad object is created and no listener is registered.
        if (!TmUtil.initTm(this)) return
        interstitialAD = InterstitialAd(activity)
        interstitialAD?.setListener(this)
        interstitialAD?.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        // Does nothing until onAdReceive has stored an ad, so show before a successful load is
        // silent.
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
        // A close is passed to setting.adapterClose rather than through a base-class handler.
        setting?.adapterClose(sdkSupplier)
    }

    override fun onAdExpose(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + " onAdExpose")
        handleExposure()
    }

    override fun onAdFailed(tianmuError: TianmuError) {
        WJLog.high(TAG + " onError " + tianmuError.code + tianmuError.error)
        handleFailed(tianmuError.code, tianmuError.error)
    }

    override fun onAdReceive(interstitialAdInfo: InterstitialAdInfo) {
        WJLog.high(TAG + "onAdReceive")

        try {
            // The info is stored before handleSucceed, so doShowAD can find it once success is
            // reported. Anything thrown there becomes failure code 9902 with an empty message.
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
            // Playback errors bypass handleFailed and go straight to setting.adapterDidFailed with
            // code 9904. The try keeps a throwing setting from escaping the SDK callback.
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
