/*
 * Adapts a Sigmob reward video ad to the reward slot. doLoadAD starts the SDK through SigUtil,
 * then builds a request from the adspot ID, the setting's user ID and extra info made from its
 * custom data, registers this object as listener and loads. Load callbacks map to handleSucceed,
 * handleCached or handleFailed, and play start maps to handleExposure. Play end, reward and close
 * are passed to rewardSetting as separate events. doShowAD needs a prior load and swallows any
 * exception thrown while showing.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import android.text.TextUtils

import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardVideo.WindRewardAdRequest
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.reward.RewardVideoSetting
import com.wj.mobads.manager.custom.RewardCustomAdapter
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.utils.WJLog

import java.lang.ref.SoftReference

class SigRewardVideoAdapter(contextReference: SoftReference<Activity>, var setting: RewardVideoSetting?) :
    RewardCustomAdapter(contextReference, setting), WindRewardVideoAdListener {

    /**
     * Null until a load gets past SDK start, and again after doDestroy.
     */
    private var rewardVideoAd: WindRewardVideoAd? = null

    override fun doDestroy() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    override fun doLoadAD() {
        // When initSig returns false, it has already reported the failure through handleFailed.
        if (!SigUtil.initSig(this)) return
        // A null setting or null customData is passed on as an empty string.
        val extraInfo = extraInfoSig(setting?.customData ?: "")
        // An empty or null userId becomes "", so the request always receives a non-null user ID.
        val request = WindRewardAdRequest(sdkSupplier!!.adspotId,
            if (TextUtils.isEmpty(setting?.userId)) "" else setting?.userId,
            extraInfo)

        rewardVideoAd = WindRewardVideoAd(request)
        rewardVideoAd!!.apply {
            setWindRewardVideoAdListener(this@SigRewardVideoAdapter)
            loadAd()
        }
    }

    override fun doShowAD() {
        // Exceptions from the show path are printed and swallowed, so they report no failure and
        // the caller is not told.
        try {
            rewardVideoAd?.apply {
                if (isReady) {
                    show(null)
                } else {
                    // The fixed code 9903 marks an ad that exists but is not ready; with no ad
                    // object, nothing happens.
                    handleFailed(AdError.parseErr("9903", "Reward not ready"))
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onRewardAdClicked(s: String?) {
        WJLog.high(TAG + "onRewardAdClicked")
        handleClick()
    }

    override fun onRewardAdClosed(s: String?) {
        WJLog.high(TAG + "onRewardAdClosed ")
        // The close is reported to rewardSetting, not to a base handler, and is dropped when that
        // setting is null.
        rewardSetting?.adapterDidClosed(sdkSupplier)
    }

    override fun onRewardAdLoadError(
        err: WindAdError?,
        s: String?
    ) {
        WJLog.e(TAG + "onRewardAdLoadError")
        // Load errors carry the SDK's own error code, while play errors below use the fixed code
        // 9904.
        handleFailed(err!!.errorCode, err.message)
    }

    override fun onRewardAdLoadSuccess(s: String?) {
        WJLog.high(TAG + "onRewardAdLoadSuccess")
        handleCached()
    }

    /**
     * 广告播放结束（播放一遍）
     */
    override fun onRewardAdPlayEnd(s: String?) {
        WJLog.high(TAG + "onRewardAdPlayEnd")
        // One full play-through is reported apart from the reward grant, which arrives in
        // onRewardAdRewarded.
        rewardSetting?.adapterVideoComplete(sdkSupplier)
    }

    override fun onRewardAdPlayError(
        err: WindAdError?,
        s: String?
    ) {
        WJLog.e(TAG + "onRewardAdPlayError")
        handleFailed("9904", err?.message)
    }

    /**
     * 视频播放开始
     */
    override fun onRewardAdPlayStart(s: String?) {
        WJLog.high(TAG + "onRewardAdPlayStart")
        handleExposure()
    }

    override fun onRewardAdPreLoadFail(s: String?) {
        // Only logged, with the callback string appended; no failure is reported here.
        WJLog.e(TAG + "onRewardAdPreLoadFail "+ s)
    }

    override fun onRewardAdPreLoadSuccess(s: String?) {
        WJLog.high(TAG + "onRewardAdPreLoadSuccess")
        // Preload success marks the load as succeeded, and load success later marks it cached.
        handleSucceed()
    }

    override fun onRewardAdRewarded(info: WindRewardInfo?, s: String?) {
        // Any Throwable from reward handling is printed and kept from propagating back into the
        // SDK callback.
        try {
            WJLog.high(TAG + "onRewardAdRewarded")
            rewardSetting?.adapterAdReward(sdkSupplier)
        }catch (e:Throwable){
            e.printStackTrace()
        }

    }

    /**
     * Bidding results are ignored, and getECPM reports the no-ECPM constant.
     */
    override fun biddingSuccess(price: Long, secondPrice: Long) {
    }

    override fun biddingFailed(sdkTag: String, winPrice: Int, reason: Int, adnId: String) {
    }

    override fun getECPM(): Int {
        return AdsConstant.VALUE_NO_ECPM
    }
}
