/*
 * Loads one full-screen video ad through a waterfall of steps and shows it. A public load call
 * fetches the ad configuration over HTTP. Each step's entries, plus any real-time bidding entries,
 * are then loaded at the same time, and each entry is tracked in adList by its supplier id. Load
 * callbacks and a per-step timeout both lead to doLoad. Once every entry has finished, doLoad
 * picks the highest-priced loaded ad, reports it and notifies the bidders. If the step produced no
 * ad, doLoad moves on to the next step.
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
import com.wj.mobads.listener.OnAdSdkFullScreenListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.full.AdFullScreenVideo
import com.wj.mobads.manager.center.full.FullScreenVideoListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.FullScreenAdWatter

class AdSdkFullScreen(
    var activity: Activity,
    var adsId: String,
    var onLis: OnAdSdkFullScreenListener
) {

    /**
     * Set only in the HTTP success callback, and loadStepAd and loadCurrentStepAd read it, so
     * those steps must not run before the response arrives.
     */
    lateinit var adInfoData: AdInfoData

    //杂糅
    var adList = HashMap<String, FullScreenAdWatter>()
    /**
     * Set to true by load() and false by loadAndShow(); doLoad shows the winner at once only when
     * it is false.
     */
    var isLoadOnly = true
    /**
     * These three hold the winning slot chosen by doLoad and stay null until some step yields a
     * successfully loaded ad; callbacks and show() rely on them.
     */
    var currentId: String? = null
    var currentSupplier: SdkSupplier? = null
    var currentAdFullScreenVideo: AdFullScreenVideo? = null

    //阶梯
    var stepList: ArrayList<DetailPDtos> = ArrayList()
    /**
     * Stays null unless the response has a non-empty bidding group; when set, these entries are
     * appended to every step, so bidders compete in each step.
     */
    var biddingList: ArrayList<DetailPDto>? = null
    var currentStep: ArrayList<DetailPDto>? = null

    //是否加载超时
    var loadTimeOut: Boolean = false

    //阶梯超时计时，新阶梯开始时移除上一阶梯未到的计时
    private val timeOutHandler = Handler(Looper.getMainLooper())

    /**
     * Guards the success path in doLoad so onAdSucceed, the winner report and the bidding notices
     * happen once, even if doLoad runs again.
     */
    var isRealSuccess = false

    init {
        initSdkFullScreen()
    }

    private fun initSdkFullScreen() {

    }

    /**
     * Runs after each slot finishes and after a timeout, but acts only when every slot in adList
     * has loadFinish set. Slots still loading make it return without effect.
     */
    private fun doLoad() {
        var isAllLoaded = true

        adList.keys.forEach {
            val watter: FullScreenAdWatter = adList[it] ?: return
            if (!watter.adFullScreenVideo.loadFinish) {
                isAllLoaded = false
            }
        }

        if (isAllLoaded) {
            // Winner selection starts below zero, so a supplier whose effective price is zero can
            // win too; one with a negative price never wins.
            var topPrice = -1

            adList.forEach {
                val watter = it.value

                val adFullScreenVideo = watter.adFullScreenVideo
                val supplier = watter.supplier

                if (supplier != null && adFullScreenVideo.loadSuccess) {
                    var price = 0
                    // Bidding suppliers compete with their live price and the others with their
                    // floor price. For example, a bidder at 120 beats a floor of 100. Ties keep
                    // whichever slot the HashMap yields first, because the comparison is strict.
                    if (supplier.bidding == AdsConstant.AD_BIDDING) {
                        WJLog.max("当前价格：$topPrice   实时竞价：$supplier  ")
                        price = supplier.price
                        if (price > topPrice) {
                            topPrice = price

                            currentAdFullScreenVideo = adFullScreenVideo
                            currentId = it.key
                            currentSupplier = supplier
                        }
                    } else {
                        WJLog.max("当前价格：$topPrice   底价：$supplier  ")
                        price = supplier.priceFloor
                        if (price > topPrice) {
                            topPrice = price

                            currentAdFullScreenVideo = adFullScreenVideo
                            currentId = it.key
                            currentSupplier = supplier
                        }
                    }
                }
            }
            // A winner from an earlier step keeps isRealSuccess true, so later calls skip this
            // block.
            if (currentAdFullScreenVideo != null) {
                if (!isRealSuccess) {
                    isRealSuccess = true
                    onLis.onAdSucceed()
                    //上报获胜广告
                    AdSdkHttp.httpRequest(
                        AdInitConfig.appId,
                        currentSupplier?.mediaAdId,
                        currentSupplier?.adspotId,
                        ActionKeyEnum.ACT_KEY3.code,
                        "1"
                    )
                    WJLog.max("竞胜id: $currentId")
                    // Only KS and YLH bidding slots are told the outcome. The winner gets its own
                    // price, and each loser gets the winner's price or floor, or -1 when the
                    // winner has neither.
                    adList.forEach {
                        val mAdFullScreenVideo = it.value.adFullScreenVideo
                        val mSupplier = it.value.supplier

                        if (TextUtils.equals("KS", mSupplier?.tag) || TextUtils.equals(
                                "YLH",
                                mSupplier?.tag
                            )
                        ) {
                            if (mSupplier != null && mSupplier.bidding == AdsConstant.AD_BIDDING) {
                                if (TextUtils.equals(
                                        currentId,
                                        it.key
                                    )
                                ) {
                                    mAdFullScreenVideo.biddingSuccess(mSupplier.price, 0)
                                } else {
                                    var otherPrice: Int? = null
                                    if (currentSupplier != null && currentSupplier?.bidding == AdsConstant.AD_BIDDING) {
                                        otherPrice = currentSupplier?.price
                                    } else {
                                        otherPrice = currentSupplier?.priceFloor
                                    }
                                    mAdFullScreenVideo.biddingFailed(
                                        mSupplier.tag,
                                        otherPrice ?: -1, 1, currentSupplier?.adspotId
                                    )
                                }
                            }
                        }

                    }
                    // With load(), the winner waits for show(); with loadAndShow(), it plays here.
                    if (!isLoadOnly) {
                        currentAdFullScreenVideo?.show()
                    }
                }
            } else {
                // No slot in this step loaded, so the next step is tried; once steps run out the
                // caller gets error 9919.
                if (stepList.size > 0) {
                    //开始下一层级广告加载
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Records the outcome on the slot with this supplier id and stores the supplier, whose
     * non-null value the timeout later treats as already reported. It then lets doLoad decide
     * whether the step is complete.
     */
    private fun handleAdFinish(supplier: SdkSupplier, succeed: Boolean) {
        WJLog.max("当前加载广告是否成功 $succeed  广告信息： $supplier")
        adList[supplier.id]?.adFullScreenVideo?.loadFinish = true
        adList[supplier.id]?.adFullScreenVideo?.loadSuccess = succeed
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }

    /**
     * Starts the configuration request and, without waiting for it, sends an ACT_KEY2 report for
     * this ad id; a failed request ends with error 9918.
     */
    private fun loadAdInfo() {
        AdSdkHttp.httpAdRequest(
            AdInitConfig.appId,
            adsId,
            object : AdSdkHttp.OnAdHttpListener {
                override fun onSuccess(data: AdInfoData) {
                    this@AdSdkFullScreen.adInfoData = data
                    loadStepAd()
                }

                override fun onFailed(msg: String) {
                    onLis.onAdFailed(AdError("9918", msg))
                }
            })

        AdSdkHttp.httpRequest(
            AdInitConfig.appId,
            adsId, null,
            ActionKeyEnum.ACT_KEY2.code,
            "1"
        )
    }

    /**
     * Consumes stepList from the front, so each call advances one step, and fails with 9919 when
     * no steps remain.
     */
    private fun loadCurrentStepAd() {

        if (stepList.isNotEmpty()) {
            currentStep = stepList[0].detailPDtos
            // addAll adds to the step's own detailPDtos list, because currentStep refers to it and
            // not to a copy.
            if (biddingList?.isNotEmpty() == true) {
                currentStep?.addAll(biddingList!!)
            }
            val dtos = stepList[0]
            val timeout = dtos.timeout
            stepList.removeAt(0)

            // Reset for the new step; the previous step's timer is removed so it cannot set it true
            // again.
            loadTimeOut = false
            timeOutHandler.removeCallbacksAndMessages(null)

            // Fires after the step's timeout in milliseconds on the main thread. It marks as
            // finished every slot whose supplier has not been recorded, so doLoad can rank only
            // the slots that already reported. After it fires, load callbacks from this step are
            // ignored.
            timeOutHandler.postDelayed({
                loadTimeOut = true
                var isFinish = false
                adList.keys.forEach {
                    if (adList[it]?.supplier == null) {
                        adList[it]?.adFullScreenVideo?.loadFinish = true
                        isFinish = true
                    }
                }
                // If every slot had already reported, doLoad has run already and is not called
                // again.
                if (isFinish) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            }, timeout)

            if (currentStep?.isNotEmpty() == true) {
                //清空加载集合
                WJLog.max("清除当前阶梯下所有广告")
                // Results from the previous step are dropped; callbacks check the slot in adList, so
                // late reports from old slots are ignored even when the same id reappears.
                adList.clear()
                // One slot per entry; a repeated id overwrites the earlier slot in adList, so only
                // the last one is tracked.
                currentStep?.forEach {
                    var listener = object : FullScreenVideoListener {
                        override fun onAdExposure() {
                            // Forwards the event to the caller when currentId is a key of adList;
                            // since keys are unique, it fires at most once per event.
                            adList.forEach { ite ->
                                if (TextUtils.equals(ite.key, currentId)) {
                                    onLis.onAdExposure()
                                }
                            }
                        }

                        override fun onAdClicked() {
                            adList.forEach { ite ->
                                if (TextUtils.equals(ite.key, currentId)) {
                                    onLis.onAdClicked()
                                }
                            }
                        }

                        override fun onAdClose() {
                            adList.forEach { ite ->
                                if (TextUtils.equals(ite.key, currentId)) {
                                    onLis.onAdClose()
                                }
                            }
                        }

                        override fun onVideoCached() {

                        }

                        override fun onVideoComplete() {
                            adList.forEach { ite ->
                                if (TextUtils.equals(ite.key, currentId)) {
                                    onLis.onVideoComplete()
                                }
                            }
                        }

                        override fun onVideoSkipped() {

                        }

                        // A success after the step timed out is dropped, because that slot was
                        // already counted as finished.
                        override fun onAdSucceed(sdkSupplier: SdkSupplier) {
                            if (loadTimeOut) {
                                return
                            }
                            // The identity check ignores reports from a slot that adList no longer
                            // holds, such as one from an earlier step with the same id.
                            if (adList[sdkSupplier.id]?.adFullScreenVideo?.supplierInf === sdkSupplier) {
                                handleAdFinish(sdkSupplier, true)
                            }
                        }

                        override fun onAdFailed(adError: AdError?, sdkSupplier: SdkSupplier) {
                            WJLog.max(adError?.msg)
                            // A failure of the ad already chosen, such as a play error, goes to the caller.
                            if (isRealSuccess && adList[sdkSupplier.id]?.adFullScreenVideo === currentAdFullScreenVideo) {
                                onLis.onAdFailed(adError ?: AdError.parseErr("9904"))
                                return
                            }
                            if (loadTimeOut) {
                                return
                            }
                            if (adList[sdkSupplier.id]?.adFullScreenVideo?.supplierInf === sdkSupplier) {
                                handleAdFinish(sdkSupplier, false)
                            }
                        }
                    }

                    // Each slot gets its own listener, but every listener reads shared state such
                    // as adList, currentId and the timeout flag.
                    val adFullScreenVideo = AdFullScreenVideo(activity, listener)
                    adList[it.id] = FullScreenAdWatter(adFullScreenVideo)
                    WJLog.max("添加广告位 ${it.id}")

                    // The rule data is built from the ad id, the fetched configuration and this
                    // entry; loading starts only after the slot is registered, so an immediate
                    // callback still finds it.
                    adFullScreenVideo.setData(
                        AdInitConfig.getRuleSingleData(
                            adsId,
                            adInfoData,
                            it
                        )
                    )
                    adFullScreenVideo.loadOnly()
                }
            } else {
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                // An empty step moves straight on; that call removes the timer just posted for
                // this step.
                loadCurrentStepAd()
            }
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Only the first ad info group is used: its detail list becomes the steps, and its bidding
     * group feeds biddingList.
     */
    private fun loadStepAd() {
        val adsInfoPDtos = adInfoData.adsInfoPDtos
        // With no ad info groups the request fails with 9919.
        if (adsInfoPDtos == null || adsInfoPDtos.isEmpty()) {
            onLis.onAdFailed(AdError.parseErr("9919"))
            return
        }

        val dtos = adsInfoPDtos.get(0)

        //阶梯广告
        if (dtos.detailPDtos != null) {
            stepList.addAll(dtos.detailPDtos!!)
        }

        //实时广告
        val bidingAdsDetailGroup = dtos.bidingAdsDetailGroup
        if (bidingAdsDetailGroup != null) {
            val detailPDtos = bidingAdsDetailGroup.detailPDtos
            if (detailPDtos != null && detailPDtos.size > 0) {
                biddingList = bidingAdsDetailGroup.detailPDtos
            }
        }
        loadCurrentStepAd()
    }

    /**
     * Loads without showing; call show() after the caller receives onAdSucceed.
     */
    fun load() {
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * Loads and plays the winning ad as soon as it is chosen.
     */
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * Does nothing until a winner has been chosen.
     */
    fun show() {
        currentAdFullScreenVideo?.show()
    }
}
