/*
 * Wraps the Tianmu BannerAd in the shared banner adapter. doLoadAD builds the banner into the
 * setting's container and registers this object as its listener. The SDK callbacks below pass
 * receive, failure, exposure and click to the base class's handle methods, and pass a close to the
 * setting. doDestroy releases the single BannerAd kept in bannerAd.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity

import com.tianmu.ad.BannerAd
import com.tianmu.ad.bean.BannerAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.BannerAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.banner.BannerSetting
import com.wj.mobads.manager.custom.BannerCustomAdapter
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class TmBannerAdapter(
    reference: SoftReference<Activity>,
    private val setting: BannerSetting?
) : BannerCustomAdapter(
    reference, setting
), BannerAdListener {

    private var bannerAd: BannerAd? = null

    /**
     * Catches any Throwable so that a failing release never escapes destroy. Clearing the field
     * means a second call does nothing.
     */
    override fun doDestroy() {
        try {
            if (bannerAd != null) {
                bannerAd?.release()
                bannerAd = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun doLoadAD() {
        // Nothing is built when sdkSupplier or setting is null or TmUtil.initTm returns false. The
        // return exits doLoadAD itself, not just the apply block.
        sdkSupplier?.apply {
            if (!TmUtil.initTm(this@TmBannerAdapter)) return
            setting?.apply {
                bannerAd = BannerAd(activity, container)
                bannerAd?.setListener(this@TmBannerAdapter)
                bannerAd?.loadAd(adspotId)
            }
        }
    }

    /**
     * Left empty; the only view handed to the SDK is the container given to BannerAd in doLoadAD.
     */
    override fun doShowAD() {
    }


    override fun onAdClick(banner: BannerAdInfo?) {
        WJLog.high(TAG + "onAdClick ")
        handleClick()
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClose(info: BannerAdInfo?) {
        WJLog.high(TAG + "onAdClose ")
        setting?.apply {
            // A banner close is reported to the setting as a dislike, not as a plain close.
            adapterDidDislike(sdkSupplier)
        }
    }

    override fun onAdExpose(info: BannerAdInfo?) {
        WJLog.high(TAG + "onAdShow ")
        handleExposure()
    }

    override fun onAdFailed(error: TianmuError?) {
        WJLog.e(TAG + "onAdFailed ${error?.error}")
        // Sends the fixed code 9917 with the SDK's message text, not the SDK's own error code. A
        // null error yields a null message.
        handleFailed("9917", error?.error)
    }

    override fun onAdReceive(info: BannerAdInfo?) {
        WJLog.high(TAG + "onAdReady")
        handleSucceed()
    }


    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

}
