/*
 * Adapts Tianmu native express ads to the native express adapter. doLoadAD requests ads as wide as
 * the screen. onAdReceive keeps only the first NativeExpressAdInfo returned, and doShowAD passes
 * that info's view to addADView and then renders it. Click, exposure and render-failure callbacks
 * first hand the SDK's view to setNEView before reporting. Close and render failure also notify
 * the setting and call removeADView, and doDestroy releases the NativeExpressAd.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity

import com.tianmu.ad.NativeExpressAd
import com.tianmu.ad.bean.NativeExpressAdInfo
import com.tianmu.ad.entity.TianmuAdSize
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.NativeExpressAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.nati.NativeExpressSetting
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class TmNativeExpressAdapter(
    reference: SoftReference<Activity>, private val setting: NativeExpressSetting?
) : NativeExpressCustomAdapter(reference, setting), NativeExpressAdListener {

    private var nativeExpressAd: NativeExpressAd? = null
    private var nativeExpressAdInfo: NativeExpressAdInfo? = null

    override fun doDestroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd?.release()
            nativeExpressAd = null
        }
    }

    override fun doLoadAD() {
        // Returns from doLoadAD without loading when sdkSupplier is null or initialisation fails.
        sdkSupplier?.apply {
            if (!TmUtil.initTm(this@TmNativeExpressAdapter)) return
            // Width is the display width in pixels, so a 1080-pixel-wide screen requests
            // TianmuAdSize(1080, 0).
            val dm = activity.resources.displayMetrics
            val screenWidth = dm.widthPixels
            nativeExpressAd = NativeExpressAd(activity, TianmuAdSize(screenWidth, 0))
            nativeExpressAd?.setListener(this@TmNativeExpressAdapter)
            nativeExpressAd?.loadAd(adspotId)
        }
    }

    override fun doShowAD() {
        // The view is added before render() is called; with no received ad nothing happens.
        nativeExpressAdInfo?.apply {
            addADView(nativeExpressAdView)
            render()
        }
    }

    override fun onAdFailed(tianmuError: TianmuError) {
        WJLog.high(TAG + "onAdFailed")
        handleFailed(tianmuError.code, tianmuError.error)
    }

    override fun onAdReceive(list: List<NativeExpressAdInfo>) {
        try {
            WJLog.high(TAG + "onAdReceive")
            // Only list[0] is used, and an empty list fails with 9901 "ads empty".
            if (list.isNotEmpty()) {
                nativeExpressAdInfo = list[0]
                nativeExpressAdInfo.apply {
                    if (this == null) {
                        // A null first element also fails with 9901, and the return leaves
                        // onAdReceive before handleSucceed.
                        handleFailed("9901", "TmNativeExpressAd is null ")
                        return
                    }
                    handleSucceed()
                }
            } else {
                handleFailed("9901", "ads empty")
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            // Any Throwable during selection or handleSucceed becomes failure code 9902 with an
            // empty message.
            handleFailed("9902", "")
        }
    }

    override fun onAdClick(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdClick")
        // The clicked view is recorded before the click is reported.
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        handleClick()
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClose(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdClose")
        // The setting learns of the close before the view is removed.
        setting?.adapterDidClosed(sdkSupplier)
        removeADView()
    }

    override fun onAdExpose(nativeExpressAdInfo: NativeExpressAdInfo) {
        WJLog.high(TAG + "onAdShow")
        // The exposed view is recorded before the exposure is reported.
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        handleExposure()
    }

    override fun onRenderFailed(nativeExpressAdInfo: NativeExpressAdInfo, tianmuError: TianmuError) {
        WJLog.high(TAG + "onRenderFail")
        // Order: record the view, tell the setting about the render failure, report failure code
        // 9915 with the SDK message, then detach the view.
        setNEView(nativeExpressAdInfo.nativeExpressAdView)
        setting?.adapterRenderFailed(sdkSupplier)

        handleFailed(AdError.parseErr("9915",tianmuError.error))
        removeADView()
    }

    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

}
