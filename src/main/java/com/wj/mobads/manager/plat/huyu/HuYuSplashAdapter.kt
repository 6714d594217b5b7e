/*
 * Adapts RichMob's SplashAD to the splash adapter base class. The ad renders into the inherited
 * adContainer. doLoadAD calls initSplash, which runs the HuYuUtil init gate and builds the ad with
 * this adapter as listener, and then loads it. SDK callbacks feed the base class's success,
 * exposure, click and failure handlers. Dismissal goes to mSplashSetting as a time-over event.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity

import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import com.wj.richmob.common.ISplashAdListener
import com.wj.richmob.splash.SplashAD

import java.lang.ref.SoftReference

class HuYuSplashAdapter(reference: SoftReference<Activity>?,setting: SplashSetting?)
    : SplashCustomAdapter(reference, setting), ISplashAdListener {

    private var splashAd: SplashAD? = null

    private fun initSplash() {
        HuYuUtil.initHuYu(this)
        // adContainer and activity come from the base class, so both must be ready before doLoadAD
        // runs.
        splashAd = SplashAD(activity,adContainer,sdkSupplier.adspotId,this)
    }

    override fun doDestroy() {
        splashAd = null
    }

    override fun doLoadAD() {
        initSplash()
        // The !! holds because initSplash has just assigned splashAd.
        splashAd!!.load()
    }

    override fun doShowAD() {
        if (splashAd != null) {
            splashAd!!.show()
        }
    }

    override fun getECPM(): Int {
        return if (splashAd != null && sdkSupplier.bidding == AdsConstant.AD_BIDDING) {
            splashAd!!.ecpm
        } else AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdDismissed() {
        WJLog.high("${TAG}onAdClosed")
        // Dismissal is reported through adapterDidTimeOver rather than through a separate close
        // call.
        mSplashSetting?.adapterDidTimeOver(sdkSupplier)
    }

    override fun onAdLoad() {
        WJLog.high("${TAG}onAdLoaded ")
        handleSucceed()
    }

    override fun onAdShow() {
        WJLog.high("${TAG}onAdShow ")
        handleExposure()
    }

    override fun onClick() {
        WJLog.high("${TAG}onAdClicked ")
        handleClick()
    }

    override fun onNoAd(s: String?) {
        WJLog.high("${TAG}onAdFailedToLoad reason:$s")
        handleFailed("9920", s)
    }

    override fun biddingSuccess(ecpm: Long, secondPrice: Long) {

    }

    override fun biddingFailed(
        sdkTag: String?,
        winPrice: Int,
        reason: Int,
        adnId: String?
    ) {

    }

}
