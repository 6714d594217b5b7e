/*
 * Bridges the BeiZi NativeAd SDK into the NativeExpressCustomAdapter flow. doLoadAD initialises
 * the SDK through BzUtil, then builds a NativeAd with this class as its listener and requests an
 * ad as wide as the screen in dp. The SDK then calls the NativeAdListener callbacks, which attach
 * the returned view and pass load, failure, click, exposure and close events to the base class
 * handlers and the setting. The nativeExpressAd field is shared by loading, getECPM and doDestroy.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity
import android.view.View

import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.nati.NativeExpressSetting
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.ScreenUtil
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

/**
 * 倍孜原生
 */
class BzNativeExpressAdapter(reference: SoftReference<Activity>, private val setting: NativeExpressSetting?) : NativeExpressCustomAdapter(reference, setting), NativeAdListener {

    private var nativeExpressAd: NativeAd? = null

    override fun doDestroy() {
        nativeExpressAd?.let {
            it.destroy()
            nativeExpressAd = null
        }
    }

    override fun doLoadAD() {
        sdkSupplier?.let {
            // initBz already reports its own failure through this adapter, so returning here needs
            // no extra handleFailed call.
            if (!BzUtil.initBz(this)) return
            val timeout = it.timeout //获取超时参数
            val widthDp = ScreenUtil.px2dip(activity, ScreenUtil.getScreenWidth(activity)) //单位dp
            nativeExpressAd = NativeAd(activity, it.adspotId, this@BzNativeExpressAdapter, timeout, 1)
            nativeExpressAd!!.loadAd(widthDp, 0F)
        }
    }

    //doShowAD 不需要 返回view即可

    override fun doShowAD() {
    }

    override fun getECPM(): Int {
        // A price is reported only in bidding mode and only while an ad object exists, so before
        // loading or after doDestroy this returns VALUE_NO_ECPM.
        if (nativeExpressAd != null && sdkSupplier!!.bidding == AdsConstant.AD_BIDDING) {
            return nativeExpressAd!!.ecpm
        }
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClick() {
        WJLog.high("$TAG" + "onAdClick")
        handleClick()
    }

    override fun onAdClosed() {
        WJLog.high("$TAG" + "onAdClose")
        if (setting != null) {
            setting.adapterDidClosed(sdkSupplier)
        }
        removeADView()
    }

    override fun onAdFailed(errorCode: Int) {
        WJLog.high("$TAG" + "onAdFailed")
        handleFailed(errorCode, "BeiZi: onAdFailed")
    }

    override fun onAdLoaded(view: View?) {
        WJLog.high("$TAG" + "onAdLoaded")
        try {
            // A null view makes view!! throw, and the catch turns that into a failure. The view is
            // attached and registered as the NE view before handleSucceed, so it is in place when
            // success is signalled.
            addADView(view!!)
            setNEView(view)
            handleSucceed()
        } catch (th: Throwable) {
            th.printStackTrace()
            handleFailed(AdError.parseErr("9902"))
        }
    }

    override fun onAdShown() {
        WJLog.high("$TAG" + "onAdShown")
        handleExposure()
    }

    /**
     * This close callback takes the view and does the same work as the no-argument onAdClosed: it
     * notifies the setting and removes the ad view.
     */
    override fun onAdClosed(view: View?) {
        WJLog.high("$TAG" + "onAdClose")
        if (setting != null) {
            setting.adapterDidClosed(sdkSupplier)
        }
        removeADView()
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, price: Int, reason: Int, adnId: String) {
    }
}
