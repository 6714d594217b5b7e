/*
 * Adapts RichMob's NativeAD, an express ad drawn into the setting's container, to the native
 * express adapter base class. Loading works as in the other RichMob adapters: init gate,
 * construction with this adapter as listener, then load. Listener callbacks feed the base class's
 * success, exposure, click and failure handlers. On dismissal the setting is told first and the ad
 * view is removed afterwards.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity

import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.nati.NativeExpressSetting
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import com.wj.richmob.nativeexpress.INativeAdListener
import com.wj.richmob.nativeexpress.NativeAD

import java.lang.ref.SoftReference

class HuYuNativeExpressAdapter(
    reference: SoftReference<Activity>?,
    private val setting: NativeExpressSetting?
) : NativeExpressCustomAdapter(
    reference, setting
), INativeAdListener {

    private var nativeExpressAd: NativeAD? = null

    override fun doDestroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd = null
        }
    }

    override fun doLoadAD() {
        HuYuUtil.initHuYu(this)
        // When setting is null, setting?.adContainer is null and the ad is built with no
        // container.
        nativeExpressAd = NativeAD(
            activity, setting?.adContainer, sdkSupplier.adspotId,this
        )
        nativeExpressAd!!.load()
    }

    override fun doShowAD() {
        if (nativeExpressAd != null) {
            nativeExpressAd!!.show()
        }
    }

    override fun getECPM(): Int {
        return if (nativeExpressAd != null && sdkSupplier.bidding == AdsConstant.AD_BIDDING) {
            // Returns the SDK price only for a loaded ad whose supplier bids; otherwise
            // VALUE_NO_ECPM.
            nativeExpressAd!!.ecpm
        } else AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdDismissed() {
        WJLog.high("${TAG}onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
        // Runs after adapterDidClosed, so the setting hears of the close before the view is taken
        // away.
        removeADView()
    }

    override fun onAdLoad() {
        WJLog.high("${TAG}onAdLoad")
        handleSucceed()
    }

    override fun onAdShow() {
        WJLog.high("${TAG}onAdShow")
        handleExposure()
    }

    override fun onClick() {
        WJLog.high("${TAG}onAdClick")
        handleClick()
    }

    override fun onNoAd(s: String?) {
        WJLog.high("${TAG}onAdFailed")
        // Same fixed "9920" code as the other RichMob adapters, paired with the SDK's possibly
        // null message.
        handleFailed("9920", s)
    }

    override fun biddingSuccess(ecpm: Long, secondPrice: Long) {

    }

    override fun biddingFailed(
        sdkTag: String,
        winPrice: Int,
        reason: Int,
        adnId: String
    ) {

    }
}
