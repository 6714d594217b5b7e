/*
 * Wraps the Tianmu reward-video SDK as a RewardCustomAdapter. doLoadAD first runs TmUtil.initTm,
 * then creates a RewardAd with this object as its listener and loads the supplier's adspot. The
 * SDK answers through onAdReceive, which stores the RewardAdInfo and reports success, or through
 * onAdFailed or onVideoError, which report failure. doShowAD needs that stored info, and the later
 * callbacks pass exposure, click, close, skip, completion and reward on to the base handlers or to
 * rewardSetting.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import com.tianmu.ad.RewardAd
import com.tianmu.ad.bean.RewardAdInfo
import com.tianmu.ad.error.TianmuError
import com.tianmu.ad.listener.RewardAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import java.lang.ref.SoftReference

class TmRewardVideoAdapter(reference: SoftReference<Activity>?, setting: RewardVideoSetting?) : RewardCustomAdapter(reference, setting),
    RewardAdListener {
    /**
     * Set only by onAdReceive, so doShowAD does nothing until a load has succeeded.
     */
    private var rewardAdInfo: RewardAdInfo? = null
    /**
     * Replaced on each doLoadAD, then released and nulled in doDestroy, so a second destroy call
     * does nothing.
     */
    private var rewardAd: RewardAd? = null

    override fun doDestroy() {
        if (rewardAd != null) {
            rewardAd?.release()
            rewardAd = null
        }
    }

    /**
     * Bidding results are ignored, and getECPM returns the no-eCPM constant, so this source offers
     * no price.
     */
    override fun biddingSuccess(bidPrice: Long, secondPrice: Long) {}
    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {}
    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }

    override fun doLoadAD() {
        // When initTm returns false it has already called handleFailed, so no RewardAd is created
        // here.
        if (!TmUtil.initTm(this)) return
        rewardAd = RewardAd(activity)
        rewardAd?.setListener(this)
        rewardAd?.loadAd(sdkSupplier.adspotId)
    }

    override fun doShowAD() {
        // An exception thrown while showing is only printed; it is not reported through
        // handleFailed.
        try {
            if (null != rewardAdInfo) {
                rewardAdInfo?.showRewardAd(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdReceive(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + "onRewardAdPreLoadSuccess")
        this.rewardAdInfo = rewardAdInfo
        handleSucceed()
    }

    override fun onAdFailed(tianmuError: TianmuError?) {
        WJLog.e("$TAG" + "onRewardAdLoadError")
        handleFailed(tianmuError!!.code, tianmuError.error)
    }

    override fun onAdExpose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + " onAdExpose")
        handleExposure()
    }

    override fun onAdClick(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + "onRewardAdClicked")
        handleClick()
    }

    override fun onAdClose(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + "onAdClose ")
        // Closing only notifies the setting; the RewardAd itself is released only in doDestroy.
        if (null != rewardSetting) {
            rewardSetting?.adapterDidClosed(sdkSupplier)
        }
    }

    override fun onVideoSkip(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + " onVideoSkip")
        if (null != rewardSetting) {
            rewardSetting?.adapterVideoSkipped(sdkSupplier)
        }
    }

    override fun onVideoCompleted(rewardAdInfo: RewardAdInfo?) {
        WJLog.high("$TAG" + "onVideoCompleted")
        if (null != rewardSetting) {
            rewardSetting?.adapterVideoComplete(sdkSupplier)
        }
    }

    override fun onAdReward(rewardAdInfo: RewardAdInfo?) {
        try {
            WJLog.high("$TAG" + "onAdReward")
            if (null != rewardSetting) {
                rewardSetting?.adapterAdReward(sdkSupplier)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onVideoError(rewardAdInfo: RewardAdInfo?, s: String?) {
        WJLog.e("$TAG" + "onVideoError")
        // Playback errors are reported with the fixed code "9915" and the SDK's message.
        handleFailed("9915", s)
    }

}
