/*
 * Loads a rewarded video ad for one ad slot by working through configured steps in order, racing
 * every entry of a step, bidding entries included, and keeping the best-paying one that loaded.
 * `load` or `loadAndShow` fetch the slot config, `loadStepAd` queues the steps, and
 * `loadCurrentStepAd` pops one step, starts one `AdRewardVideo` per entry and arms a timeout. Each
 * load result goes through `handleAdFinish` into `doLoad`, which waits for every entry, picks a
 * winner, reports it and either shows it or leaves it for `show`. With no winner the next step
 * runs, and with no steps left the caller gets error 9919.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkRewardListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.reward.AdRewardVideo
import com.wj.mobads.manager.center.reward.RewardServerCallBackInf
import com.wj.mobads.manager.center.reward.RewardVideoListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.LoadAdUtil
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.RewardAdWatter

/**
 * `activity` builds every ad object here, `adsId` names the slot in the config request and rule
 * lookup, and `onLis` receives every outcome.
 */
class AdSdkReward(var activity: Activity, var adsId: String, var onLis: OnAdSdkRewardListener) {

    /**
     * Set by `doLoad` to the winning entry and not cleared when a later step starts.
     */
    var currentAdRewardVideo: AdRewardVideo? = null
    var currentId: String? = null

    /**
     * Keyed by entry id and cleared when a non-empty step starts; two entries of one step with the
     * same id leave only the later one.
     */
    var adList = HashMap<String, RewardAdWatter>()
    /**
     * Appended to the list of every step as it is loaded.
     */
    var biddingList: ArrayList<DetailPDto>? = null
    var currentStep: ArrayList<DetailPDto>? = null
    var currentSupplier: SdkSupplier? = null
    var customInfo: String? = null
    lateinit var adInfoData: AdInfoData

    /**
     * When false, `doLoad` shows the winner as soon as it is chosen.
     */
    var isLoadOnly = true
    /**
     * Makes `onAdSucceed`, the win report and the show happen once; afterwards a failure of the
     * winner goes straight to the caller.
     */
    var isRealSuccess = false

    /**
     * True once the current step's timer fired; load callbacks are then ignored until the next
     * step resets it.
     */
    var loadTimeOut = false
    //阶梯超时计时，新阶梯开始时移除上一阶梯未到的计时
    private val timeOutHandler = Handler(Looper.getMainLooper())
    var userId: String? = null

    /**
     * Steps still to try, consumed from index 0.
     */
    var stepList = ArrayList<DetailPDtos>()

    /**
     * Exposure count from `countPoint` that triggers the follow-up ad; 0 leaves it off.
     */
    private var loadOtherAdNum = 0
    private var loadType = ""
    private var loadTypeId = ""
    private var adSdkDialog: AdSdkDialog? = null
    private var adSdkFullScreen: AdSdkFullScreen? = null

    init {
        initSdkReward()
    }

    private fun initSdkReward() {

    }

    /**
     * Returns without action while any entry in `adList` is unfinished, so it runs its comparison
     * only after the last load result or the timeout.
     */
    private fun doLoad() {
        var status = true
        adList.forEach {
            if (!it.value.adRewardVideo.loadFinish) {
                status = false
            }
        }
        if (status) {
            //从-1起比，价格为0的广告也可竞胜
            var adPrice = -1
            adList.forEach {
                val key = it.key
                val value = it.value
                val adRewardVideo = value.adRewardVideo
                val supplier = value.supplier
                if (supplier != null && adRewardVideo.loadSuccess) {
                    if (supplier.bidding == AdsConstant.AD_BIDDING) {
                        //实时竞价
                        WJLog.max("当前价格：$adPrice   实时竞价：$supplier  ")
                        if (supplier.price > adPrice) {
                            adPrice = supplier.price
                            currentAdRewardVideo = adRewardVideo
                            currentId = key
                            currentSupplier = supplier
                        }
                    } else {
                        //普通竞价
                        WJLog.max("当前价格：$adPrice   底价：$supplier  ")
                        if (supplier.priceFloor > adPrice) {
                            adPrice = supplier.priceFloor
                            currentAdRewardVideo = adRewardVideo
                            currentId = key
                            currentSupplier = supplier
                        }
                    }
                }
            }

            if (currentAdRewardVideo != null) {
                if (!isRealSuccess) {
                    isRealSuccess = true
                    onLis.onAdSucceed()

                    //上报竞胜
                    AdSdkHttp.httpRequest(
                        AdInitConfig.appId,
                        currentSupplier?.mediaAdId,
                        currentSupplier?.adspotId,
                        ActionKeyEnum.ACT_KEY3.code,
                        "1"
                    )

                    WJLog.max("竞胜id: $currentId")
                    adList.forEach {
                        val key = it.key
                        val value = it.value
                        val adRewardVideo = value.adRewardVideo
                        val supplier = value.supplier
                        //竞胜者与竞败者处理
                        if ((TextUtils.equals("KS", supplier?.tag) || TextUtils.equals(
                                "YLH",
                                supplier?.tag
                            )) && supplier?.bidding == AdsConstant.AD_BIDDING && supplier != null
                        ) {
                            if (TextUtils.equals(currentId, key)) {
                                adRewardVideo.biddingSuccess(supplier.price, 0L)
                            } else {
                                // Each losing KS or YLH bidding entry is told the winning value:
                                // the winner's `price` if it bid, else its `priceFloor`, else -1.
                                // For example, a winning floor of 300 is sent as 300.
                                adRewardVideo.biddingFailed(
                                    supplier.tag,
                                    currentSupplier?.takeIf { it.bidding == AdsConstant.AD_BIDDING }?.price
                                        ?: currentSupplier?.priceFloor ?: -1,
                                    1,
                                    currentSupplier?.adspotId
                                )
                            }
                        }
                    }

                    //进行广告显示
                    if (!isLoadOnly) {
                        currentAdRewardVideo?.show()
                    }
                }
            } else {
                // A step where nothing loaded moves on to the next queued step.
                if (stepList.size > 0) {
                    //如果当前阶梯无胜利的广告，开启下一阶梯请求
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    //没有广告返回
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Marks the entry finished with its result and stores `supplier`, which also exempts it from
     * the timeout sweep, then re-evaluates; an id not in `adList` changes nothing but still calls
     * `doLoad`.
     */
    private fun handleAdFinish(supplier: SdkSupplier, isSucceed: Boolean) {
        WJLog.max("当前加载广告是否成功 ${isSucceed}  广告信息： $supplier")
        adList[supplier.id]?.adRewardVideo?.loadFinish = true
        adList[supplier.id]?.adRewardVideo?.loadSuccess = isSucceed
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }


    /**
     * 加载广告位数据
     */
    private fun loadAdInfo() {
        // A failed request ends the load with error 9918 and the response text; success stores the
        // config and starts the steps.
        AdSdkHttp.httpAdRequest(
            AdInitConfig.appId,
            adsId,
            object : AdSdkHttp.OnAdHttpListener {
                override fun onFailed(msg: String) {
                    onLis.onAdFailed(AdError("9918", msg))
                }

                override fun onSuccess(data: AdInfoData) {
                    adInfoData = data
                    loadStepAd()
                }
            })

        //上报广告位
        AdSdkHttp.httpRequest(
            AdInitConfig.appId,
            adsId,
            null,
            ActionKeyEnum.ACT_KEY2.code,
            "1"
        )
    }

    /**
     * 加载当前阶梯下的所有广告
     */
    private fun loadCurrentStepAd() {
        // Takes the first queued step, removes it, adds the bidding entries and arms that step's
        // timer before starting its ads.
        if (stepList.size > 0) {
            currentStep = stepList[0].detailPDtos
            // `addAll` changes the step's own list, so the bidding entries become part of that
            // step.
            if (biddingList != null && biddingList!!.size > 0 && currentStep != null) {
                currentStep!!.addAll(biddingList!!)
            }
            // Read before `removeAt`, which would otherwise drop this step.
            val timeout: Long = stepList.get(0).timeout
            stepList.removeAt(0)
            loadTimeOut = false
            // Cancels the previous step's timer so it cannot mark this step's entries finished
            // early.
            timeOutHandler.removeCallbacksAndMessages(null)
            // When the step's time runs out, entries with no `supplier` recorded are forced
            // finished and `doLoad` compares the ones that loaded. If every entry had already
            // answered, nothing runs, because `doLoad` has already decided.
            timeOutHandler.postDelayed({
                loadTimeOut = true
                var status = false
                adList.forEach {
                    if (it.value.supplier == null) {
                        adList[it.key]?.adRewardVideo?.loadFinish = true
                        status = true
                    }
                }
                if (status) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            }, timeout)
            if (currentStep != null && currentStep!!.size > 0) {
                WJLog.max("清除当前阶梯下所有广告")
                // Old entries are dropped so that they neither take part in this step's comparison
                // nor keep forwarding events.
                adList.clear()
                currentStep!!.forEach { singleAd ->
                    val adRewardVideo = AdRewardVideo(
                        activity,
                        object : RewardVideoListener {
                            override fun onAdClicked() {
                                // Forwarded whenever `currentId` is a key in `adList`, whichever
                                // ad raised the event.
                                adList.forEach {
                                    val key = it.key
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis.onAdClicked()
                                    }
                                }
                            }

                            override fun onAdClose() {
                                adList.forEach {
                                    val key = it.key
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis.onAdClose()
                                        // The follow-up ad, if preloaded and due, is shown right
                                        // after the rewarded ad closes.
                                        showOtherAd()
                                    }
                                }
                            }

                            override fun onAdExposure() {
                                adList.forEach {
                                    val key = it.key
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis.onAdExposure()

                                        //曝光
                                        if (adInfoData.adsInfoPDtos != null && adInfoData.adsInfoPDtos!!.size > 0) {
                                            val adsInfoPDtos = adInfoData.adsInfoPDtos!![0]
                                            loadOtherAdNum = adsInfoPDtos.countPoint!!
                                            if (loadOtherAdNum > 0) {
                                                LoadAdUtil.addRewardNum()
                                                if (LoadAdUtil.getRewardInfo() >= loadOtherAdNum) {
                                                    loadType = adsInfoPDtos.loadType ?: ""
                                                    loadTypeId = adsInfoPDtos.loadTypeId!!
                                                    loadOtherAd()
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onAdFailed(error: AdError?, supplier: SdkSupplier) {
                                WJLog.max(error?.msg)
                                // A failure of the ad already chosen, such as a play error, goes to the caller.
                                if (isRealSuccess && adList[supplier.id]?.adRewardVideo === currentAdRewardVideo) {
                                    onLis.onAdFailed(error)
                                    return
                                }
                                // Failures after the step's timeout are dropped; the sweep has
                                // already marked those entries finished.
                                if (loadTimeOut) {
                                    return
                                }
                                // Counted only when the reported supplier is the same object the
                                // entry holds, so stray callbacks from other supplier objects are
                                // ignored.
                                if (adList[supplier.id]?.adRewardVideo?.supplierInf === supplier) {
                                    handleAdFinish(supplier, false)
                                }
                            }

                            override fun onAdReward() {
                                adList.forEach {
                                    val key = it.key
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis.onAdReward()
                                    }
                                }
                            }

                            override fun onAdSucceed(supplier: SdkSupplier) {
                                // A success that arrives after the timeout is ignored, even though
                                // that ad may have loaded.
                                if (loadTimeOut) {
                                    return
                                }
                                if (adList[supplier.id]?.adRewardVideo?.supplierInf === supplier) {
                                    handleAdFinish(supplier, true)
                                }
                            }

                            override fun onRewardServerInf(inf: RewardServerCallBackInf?) {

                            }

                            override fun onVideoComplete() {
                                adList.forEach {
                                    val key = it.key
                                    if (TextUtils.equals(key, currentId)) {
                                        onLis.onVideoComplete()
                                    }
                                }
                            }
                        }
                    )
                    //平台透传
                    adRewardVideo.let {
                        // Custom data and user id go to the ad only when the entry enables
                        // platform passthrough.
                        if (singleAd.platformNotify == AdsConstant.AD_PLATFORM_NOTIFY) {
                            //如果有平台透传设置
                            it.setCustomData(customInfo)
                            it.setUserId(userId)
                        }
                        // The entry is registered before `loadOnly` starts, so a callback that
                        // fires at once can still find it.
                        adList[singleAd.id] = RewardAdWatter(it)
                        WJLog.max("添加广告位 ${singleAd.id}")

                        //初始化配置通用广告参数
                        it.setData(AdInitConfig.getRuleSingleData(adsId, adInfoData, singleAd))

                        //加载广告
                        it.loadOnly()
                    }
                }
            } else {
                // An empty step is skipped by recursing; once no steps remain this ends in error
                // 9919.
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                //如果当前阶梯无广告，，开启下一阶梯请求
                loadCurrentStepAd()
            }
        } else {
            //暂无广告可以加载
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * 按配置的类型预加载插屏或全屏广告
     */
    private fun loadOtherAd() {
        // A `loadType` other than these two values preloads nothing.
        if (TextUtils.equals("INTERSTITIAL_AD", loadType)) {
            adSdkDialog = AdSdkDialog(activity, loadTypeId, AdSdkRewardLoadOtherAdDialogListener())
            adSdkDialog?.load()
        } else if (TextUtils.equals("FULL_VIDEO_AD", loadType)) {
            adSdkFullScreen = AdSdkFullScreen(activity, loadTypeId, AdSdkRewardLoadOtherAdFullScreenListener())
            adSdkFullScreen?.load()
        }
    }

    private fun showOtherAd() {
        // Needs the exposure threshold again; the counter is reset only when a preloaded follow-up
        // was actually shown.
        if (LoadAdUtil.getRewardInfo() >= loadOtherAdNum) {
            if (TextUtils.equals(
                    "INTERSTITIAL_AD",
                    loadType
                )
            ) {
                if (adSdkDialog != null) {
                    adSdkDialog!!.show()
                    LoadAdUtil.clearRewardNum()
                }
            }
            if (TextUtils.equals(
                    "FULL_VIDEO_AD",
                    loadType
                )
            ) {
                if (adSdkFullScreen != null) {
                    adSdkFullScreen!!.show()
                    LoadAdUtil.clearRewardNum()
                }
            }
        }
    }


    /**
     * 读取阶梯和竞价广告配置，并开始加载第一阶梯
     */
    private fun loadStepAd() {
        // Only the first entry of `adsInfoPDtos` is used; if there is none, the load fails with
        // 9919.
        if (adInfoData.adsInfoPDtos != null && adInfoData.adsInfoPDtos!!.size > 0) {
            val adsInfoPDtos = adInfoData.adsInfoPDtos!![0]
            if (adsInfoPDtos.detailPDtos != null) {
                stepList.addAll(adsInfoPDtos.detailPDtos!!)
            }
            if (adsInfoPDtos.bidingAdsDetailGroup != null && adsInfoPDtos.bidingAdsDetailGroup!!.detailPDtos != null && adsInfoPDtos.bidingAdsDetailGroup!!.detailPDtos!!.size > 0) {
                biddingList = adsInfoPDtos.bidingAdsDetailGroup!!.detailPDtos
            }
            loadCurrentStepAd()
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Loads only; the caller shows the ad later through `show`.
     */
    fun load() {
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * The winner is shown from `doLoad` as soon as it is chosen.
     */
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * Sent only to entries that enable platform passthrough, and only if set before their step
     * starts.
     */
    fun setCustomData(data: String) {
        this.customInfo = data
    }

    /**
     * Does nothing until `doLoad` has chosen a winner.
     */
    fun show() {
        currentAdRewardVideo?.show()
    }

}
