/*
 * Wraps the Tianmu splash SDK as a SplashCustomAdapter. doLoadAD calls initSplash, which
 * initializes the SDK and creates a SplashAd with this object as its listener, and then loads the
 * supplier's adspot. onAdReceive stores the SplashAdInfo and reports success, and doShowAD then
 * puts that info's view into adContainer and renders it. The SDK's close and skip callbacks are
 * passed to mSplashSetting as time-over and skip.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.SplashAd
import com.tianmu.ad.bean.SplashAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.SplashAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.splash.SplashSetting
import com.wj.mobads.manager.custom.SplashCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmSplashAdapter(reference: SoftReference<Activity>?, setting: SplashSetting?) : SplashCustomAdapter(reference, setting),
    SplashAdListener {
    private var splashAdInfo: SplashAdInfo? = null
    // 开屏广告对象
    private var splashAd: SplashAd? = null

    /**
     * If init fails, no new SplashAd is created, so splashAd keeps its previous value, which is
     * null on a first load.
     */
    private fun initSplash() {
        if (!TmUtil.initTm(this)) return
        splashAd = SplashAd(activity)
        splashAd?.setListener(this)
    }

    override fun doDestroy() {
        if (splashAd != null) {
            splashAd?.release()
            splashAd = null
        }
    }

    override fun biddingSuccess(bidPrice: Long, secondPrice: Long) {}
    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {}
    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun doLoadAD() {
        initSplash()
        // The safe call skips loading when splashAd is null; in that case initTm has already
        // reported the failure.
        splashAd?.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        if (splashAdInfo != null) {
            // The container is cleared so that only the splash view is shown, and render is called
            // after the view has been attached.
            adContainer.removeAllViews()
            adContainer.addView(splashAdInfo?.splashAdView)
            splashAdInfo?.render()
        }
    }

    override fun onAdReceive(splashAdInfo: SplashAdInfo?) {
        // 开屏广告素材加载成功
        WJLog.high("$TAG" + "onAdReceive ")
        this.splashAdInfo = splashAdInfo
        handleSucceed()
    }

    override fun onAdClick(splashAdInfo: SplashAdInfo?) {
        WJLog.high("$TAG" + "onAdClick ")
        handleClick()
    }

    override fun onAdClose(splashAdInfo: SplashAdInfo?) {
        WJLog.high("$TAG" + "onAdClose")
        if (null != mSplashSetting) {
            // A close from the SDK is reported to the setting as the splash running out its time.
            mSplashSetting!!.adapterDidTimeOver(sdkSupplier)
        }
    }

    override fun onAdSkip(splashAdInfo: SplashAdInfo?) {
        WJLog.high("$TAG" + "onAdSkip")
        if (null != mSplashSetting) {
            mSplashSetting!!.adapterDidSkip(sdkSupplier)
        }
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onAdTick(time: Long) {}
    override fun onAdFailed(tianmuError: TianmuError?) {
        WJLog.high(TAG + "onAdFailed reason:" + tianmuError?.error)
        // Every SDK failure is reported with the fixed code "9917"; only the SDK's message is
        // passed on, not its error code.
        handleFailed("9917", tianmuError?.error)
    }

    override fun onAdExpose(splashAdInfo: SplashAdInfo?) {
        handleExposure()
    }

}
