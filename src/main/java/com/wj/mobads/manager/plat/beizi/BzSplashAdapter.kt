/*
 * Wraps the BeiZi SplashAd SDK for the SplashCustomAdapter flow. doLoadAD initialises the SDK
 * through BzUtil, creates the SplashAd with this class as its AdListener and loads it at the full
 * screen size in dp. doShowAD later renders it into adContainer. The AdListener callbacks pass
 * load, failure, click and exposure to the base handlers, while a close is reported to the setting
 * as adapterDidTimeOver.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity

import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

/**
 *  splash
 */
class BzSplashAdapter(reference: SoftReference<Activity>, setting: SplashSetting) : SplashCustomAdapter(reference, setting), AdListener {

    private var splashAd: SplashAd? = null

    private fun initSplash() {
        // When initBz fails it has already called handleFailed, and on a first load splashAd stays
        // null, so doLoadAD skips loadAd through the safe call.
        if (!BzUtil.initBz(this)) return

        splashAd = SplashAd(activity, null, sdkSupplier!!.adspotId, this, 5000L)

    }

    override fun doDestroy() {
        // Only the reference is dropped; afterwards getECPM returns VALUE_NO_ECPM and doShowAD
        // does nothing.
        splashAd = null
    }

    override fun doLoadAD() {
        initSplash()
        splashAd?.loadAd(ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity)),
                ScreenUtil.px2dip(activity, ScreenUtil.getScreenHeight(activity)))
    }

    override fun doShowAD() {
        // Showing before a SplashAd has been created is a no-op.
        if (splashAd != null) {
            splashAd!!.show(adContainer)
        }
    }

    override fun getECPM(): Int {
        if (splashAd != null && sdkSupplier!!.bidding == AdsConstant.AD_BIDDING) {
            return splashAd!!.ecpm
        }
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClicked() {
        WJLog.high("$TAG" + "onAdClicked ")
        handleClick()
    }

    override fun onAdClosed() {
        WJLog.high("$TAG" + "onAdClosed")
        if (mSplashSetting != null) {
            mSplashSetting.adapterDidTimeOver(sdkSupplier)
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        WJLog.high("$TAG" + "onAdFailedToLoad reason:$errorCode")
        handleFailed(errorCode, "onAdFailedToLoad")
    }

    override fun onAdLoaded() {
        WJLog.high("$TAG" + "onAdLoaded ")
        handleSucceed()
    }

    override fun onAdShown() {
        WJLog.high("$TAG" + "onAdShown ")
        handleExposure()
    }

    override fun onAdTick(millisUntilFinished: Long) {
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String?, price: Int, reason: Int, adnId: String?) {
    }

}
