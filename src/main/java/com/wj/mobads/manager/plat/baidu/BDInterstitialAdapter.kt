/*
 * Adapts the Baidu express interstitial to the shared interstitial adapter. doLoadAD sets up the
 * Baidu account, builds an ExpressInterstitialAd for the supplier's adspotId, registers this
 * object as its listener and starts the load. Baidu callbacks then drive the base class:
 * onADLoaded calls handleSucceed, onADExposed calls handleExposure, onAdClick calls handleClick
 * and onAdFailed calls handleFailed, while close is reported straight to the setting. doShowAD and
 * doDestroy act on the ad built by the latest load, so show has to follow a successful load.
 */
package com.wj.mobads.manager.plat.baidu

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.inter.InterstitialSetting
import com.wj.mobads.manager.custom.InterstitialCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

/**
 * Describe: 百度插屏
 */
class BDInterstitialAdapter : InterstitialCustomAdapter, ExpressInterstitialListener {
    private var expressInterstitialAd: ExpressInterstitialAd? = null  // 插屏广告

    private var isAdForVideo: Boolean = false

    private val setting: InterstitialSetting?

    constructor(
        reference: SoftReference<Activity?>,
        setting: InterstitialSetting?
    ) : super(reference, setting) {
        this.setting = setting
    }

    override fun doDestroy() {
        if (expressInterstitialAd != null)
            expressInterstitialAd!!.destroy()
    }

    override fun doLoadAD() {
        if (sdkSupplier != null) {
            // A false result ends the load here, with no ad built and no callback sent from this
            // method.
            if (!BDUtil.initBDAccount(this)) return
            val mPosId = sdkSupplier.adspotId
            // Each load builds a new ad object from the current activity and adspotId, and show
            // and destroy then use this latest one.
            expressInterstitialAd = ExpressInterstitialAd(activity, mPosId)
            expressInterstitialAd!!.setLoadListener(this)
            // 往往只需要load广告，调用expressInterstitialAd.load函数即可
            expressInterstitialAd!!.load()
        }
    }

    override fun doShowAD() {
        // Nothing is shown if no load has built the ad yet.
        if (expressInterstitialAd != null)
            expressInterstitialAd!!.show(activity)
    }

    override fun onADExposed() {
        WJLog.high(TAG + "onADExposed")
        handleExposure()
    }

    override fun onADExposureFailed() {
    }

    override fun onAdCacheSuccess() {
    }

    override fun onAdCacheFailed() {
    }

    override fun onADLoaded() {
        WJLog.high(TAG + "onADLoaded")
        handleSucceed()
    }

    override fun onAdClick() {
        WJLog.high(TAG + "onAdClick")
        handleClick()
    }

    override fun onAdClose() {
        WJLog.high(TAG + "onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
    }

    override fun onLpClosed() {
    }

    override fun onAdFailed(errorCode: Int, msg: String?) {
        WJLog.high(TAG + "onAdFailed ，reason：" + msg)
        handleFailed(errorCode, msg)
    }

    override fun onNoAd(errorCode: Int, msg: String?) {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun onVideoDownloadFailed() {
    }

    /**
     * No bid price is reported, so this returns -1, the shared no-eCPM value.
     */
    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun biddingSuccess(winPrice: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, lossReason: Int, adnId: String) {
    }
}
