/*
 * Adapts RichMob's InterstitialAD to the interstitial adapter base class. doLoadAD runs the
 * HuYuUtil init gate, then builds the ad from the activity, the supplier's adspotId and this
 * adapter as listener, and starts loading it. The SDK answers through the listener methods, which
 * log and pass the event to the base class's success, exposure, click or failure handlers, or to
 * the setting on dismissal. doShowAD and getECPM act only after a load has set the ad field.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity

import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.inter.InterstitialSetting
import com.wj.mobads.manager.custom.InterstitialCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import com.wj.richmob.common.IInterstitialAdListener
import com.wj.richmob.interstitial.InterstitialAD

import java.lang.ref.SoftReference

class HuYuInterstitialAdapter(
    reference: SoftReference<Activity>?,
    private val setting: InterstitialSetting?
) : InterstitialCustomAdapter(reference, setting), IInterstitialAdListener {

    /**
     * Null before doLoadAD and again after doDestroy, so the null checks in doShowAD and getECPM
     * turn calls outside that window into no-ops or a no-price answer.
     */
    private var interstitialAD: InterstitialAD? = null

    override fun doDestroy() {
        if (interstitialAD != null) {
            interstitialAD = null
        }
    }

    override fun doLoadAD() {
        HuYuUtil.initHuYu(this)
        interstitialAD = InterstitialAD(
            activity, sdkSupplier.adspotId,this
        )
        interstitialAD!!.load()
    }

    override fun doShowAD() {
        if (interstitialAD != null) {
            interstitialAD!!.show()
        }
    }

    override fun getECPM(): Int {
        // A real price comes back only if an ad exists and the supplier is in AD_BIDDING mode;
        // before load or in any other mode the result is VALUE_NO_ECPM.
        return if (interstitialAD != null && sdkSupplier.bidding == AdsConstant.AD_BIDDING) {
            interstitialAD!!.ecpm
        } else AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdDismissed() {
        WJLog.high("${TAG}onAdClose")
        setting?.adapterDidClosed(sdkSupplier)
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
        // Failures carry the fixed code "9920" with the SDK's message, which may be null.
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
