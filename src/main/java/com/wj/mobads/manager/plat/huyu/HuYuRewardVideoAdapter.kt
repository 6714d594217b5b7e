/*
 * Adapts RichMob's RewardVideoAD to the reward adapter base class. Each doLoadAD goes through
 * initReward, which runs the HuYuUtil init gate and builds a new ad with this adapter as listener,
 * and then loads it. Load, show, click and failure callbacks go to the base class's handlers.
 * Close, reward and video-complete events go to rewardSetting, which comes from the base class
 * rather than from the constructor parameter.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity

import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.utils.WJLog
import com.wj.richmob.common.IRewardVideoAdListener
import com.wj.richmob.reward.RewardVideoAD

import java.lang.ref.SoftReference

class HuYuRewardVideoAdapter(reference: SoftReference<Activity>?,setting: RewardVideoSetting?)
    : RewardCustomAdapter(reference, setting), IRewardVideoAdListener {

    private var rewardVideoAD: RewardVideoAD? = null

    /**
     * Replaces any earlier RewardVideoAD, so a second load drops the first ad object.
     */
    private fun initReward() {
        HuYuUtil.initHuYu(this)
        rewardVideoAD = RewardVideoAD(activity, sdkSupplier.adspotId, this)
    }

    override fun doDestroy() {
        rewardVideoAD = null
    }

    override fun doLoadAD() {
        initReward()
        // The !! holds because initReward has just assigned the field.
        rewardVideoAD!!.load()
    }

    override fun doShowAD() {
        if (rewardVideoAD != null) rewardVideoAD!!.show()
    }

    override fun getECPM(): Int {
        // Yields VALUE_NO_ECPM before load or when the supplier is not in AD_BIDDING mode.
        return if (rewardVideoAD != null && sdkSupplier.bidding == AdsConstant.AD_BIDDING) {
            rewardVideoAD!!.ecpm
        } else AdsConstant.VALUE_NO_ECPM
    }

    override fun onAdClose() {
        WJLog.high("${TAG}onAdClose ")
        rewardSetting?.adapterDidClosed(sdkSupplier)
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

    override fun onRewarded(s: String?) {
        // An exception thrown while the reward is reported is printed and not passed back into the
        // SDK's callback.
        try {
            WJLog.high("${TAG}onRewarded")
            rewardSetting?.adapterAdReward(sdkSupplier)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onVideoComplete() {
        WJLog.high("${TAG}onVideoComplete")
        rewardSetting?.adapterVideoComplete(sdkSupplier)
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
