/*
 * Loads one interstitial ad for the slot adsId by fetching its config over HTTP and then trying a
 * stepped list of ad entries one step at a time, adding the bidding entries to every step. All
 * entries of a step load at once, each with its own AdInterstitial kept in adList by entry id.
 * Load callbacks and a per-step timer mark entries finished; once all are finished, doLoad picks
 * the highest price, reports the winner once through onLis and an HTTP event, tells KS and YLH
 * bidding entries the result, and shows the ad in loadAndShow mode. When no entry succeeds, the
 * next step is tried until none are left, which fails with 9919.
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
import com.wj.mobads.listener.OnAdSdkDialogListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.inter.AdInterstitial
import com.wj.mobads.manager.center.inter.InterstitialListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.DialogAdWatter

/**
 * 插屏弹窗广告
 */
class AdSdkDialog(var activity: Activity, var adsId: String, var onLis: OnAdSdkDialogListener) {
    /**
     * Set only by doLoad to the highest-priced slot that loaded; while it is null, show() does
     * nothing.
     */
    var currentAdInterstitial: AdInterstitial? = null //准备展示的广告
    var adList: HashMap<String, DialogAdWatter> = HashMap() //存储sdk下发的广告位信息
    var currentSupplier: SdkSupplier? = null //当前胜利广告的下发信息
    /**
     * Key in adList of the winner; the click, close and exposure callbacks forward to onLis only
     * while this key is present in the current adList.
     */
    var currentId: String? = null //当前胜利的广告id 也是供应商序列号
    /**
     * Set by the step timer and reset at each new step; load callbacks that arrive while it is
     * true are ignored.
     */
    var loadTimeOut = false  // 本次广告加载超时
    private val timeOutHandler = Handler(Looper.getMainLooper()) //阶梯超时计时，新阶梯开始时移除上一阶梯未到的计时
    var currentStep: ArrayList<DetailPDto>? = null //当前请求的阶梯广告位
    var isLoadOnly = true   //是否是只加载 false代表加载并展示
    var biddingList: ArrayList<DetailPDto>? = null //竞价流
    var stepList = ArrayList<DetailPDtos>() //阶梯流,每次循环一页
    lateinit var adInfoData: AdInfoData //广告位配置原始信息
    /**
     * doLoad can run more than once for a step, for example from a late timer, so this keeps
     * onAdSucceed, the win report and the auto show to a single time.
     */
    var isRealSuccess = false //广告是否真正加载成功,只允许获取一次加载成功的状态

    init {
        initSdkDialog()
    }

    private fun initSdkDialog() {

    }

    fun show() {
        currentAdInterstitial?.show()
    }

    /**
     * 只加载广告 加载完成后再自己决定什么时候展示
     */
    fun load() {
        // Both entry points restart from the config request; the flag only decides whether doLoad
        // shows the winner itself.
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * 加载广告  加载后会处理广告加载和展示的逻辑 控制广告加载成功即展示
     */
    fun loadAndShow() {
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * 采用同级并列加载广告的方法
     */
    private fun doLoad() {
        //循环查看所有广告是否加载完毕，如果全部加载完毕 则比较价格选出胜利的广告 然后发送事件上报
        var isAllFinish = true
        // Returns until every slot of the step has loadFinish set, either by its own callback
        // through handleAdFinish or by the step timer.
        for ((k, v) in adList) {
            if (!v.adInterstitial.loadFinish) isAllFinish = false
        }
        if (!isAllFinish) return
        // Running highest price, starting below 0 so a price of 0 can win too; a slot wins only
        // with a price strictly above it, so on a tie the slot met first in HashMap order is kept.
        var compareWin = -1
        for ((k, v) in adList) {
            val adInterstitial = v.adInterstitial
            // A slot closed by the timer has no supplier yet and cannot win.
            val localSupplier = v.supplier ?: continue
            if (!adInterstitial.loadSuccess) continue
            //广告加载成功 执行胜利竞价阶梯比较法 最后赢的一定是价格最高的广告
            if (localSupplier.bidding == AdsConstant.AD_BIDDING) {
                WJLog.max("当前价格：$compareWin   实时竞价：$localSupplier  ")
                // Example: start at -1; bidding slot A with price 300 wins, then slot B without
                // bidding and floor 200 fails 200 > 300 and is skipped, so A stays the winner.
                if (localSupplier.price > compareWin) {
                    compareWin = localSupplier.price
                } else {
                    continue
                }
            } else {
                //非实时竞价 根据渠道竞价的底价对比
                WJLog.max("当前价格：$compareWin   底价：$localSupplier  ")
                if (localSupplier.priceFloor > compareWin) {
                    compareWin = localSupplier.priceFloor
                } else {
                    continue
                }
            }
            //找到当前竞争最高的广告位 记录下来
            currentAdInterstitial = adInterstitial
            currentId = k
            currentSupplier = localSupplier
        }
        // No slot loaded: move on to the next step if one is left, else report 9919.
        if (currentAdInterstitial != null) {
            if (!isRealSuccess) {
                isRealSuccess = true
                onLis.onAdSucceed()
                //上报当前竞胜的广告
                AdSdkHttp.httpRequest(AdInitConfig.appId, currentSupplier?.mediaAdId, currentSupplier?.adspotId, ActionKeyEnum.ACT_KEY3.code, "1")
                //通知所有的广告位竞价结果 /胜利方的id为最高的
                WJLog.max("竞胜id: $currentId")
                for ((k, v) in adList) {
                    val adInterstitial = v.adInterstitial
                    val localSupplier = v.supplier ?: continue
                    //作为一个竞价判断
                    if (localSupplier.tag == "KS" || localSupplier.tag == "YLH") {
                        // The winner gets its own price; each loser gets the winner's price, which
                        // is price for a bidding winner or priceFloor otherwise, and -1 if there
                        // is no winning supplier.
                        if (localSupplier.bidding == AdsConstant.AD_BIDDING) {//只调整快手和优量汇渠道
                            if (TextUtils.equals(currentId, k)) {
                                adInterstitial.biddingSuccess(localSupplier.price, 0L)
                            } else {
                                //竞价失败，传递竞胜方的价格
                                val winBidPrice = currentSupplier?.let {
                                    when {
                                        it.bidding == AdsConstant.AD_BIDDING -> it.price
                                        else -> it.priceFloor
                                    }
                                } ?: -1
                                adInterstitial.biddingFailed(localSupplier.tag, winBidPrice, 1, currentSupplier?.adspotId)
                            }
                        }
                    }
                }
                //判断是只加载还是加载并展示
                if (!isLoadOnly) {
                    currentAdInterstitial?.let {
                        it.show()
                    }
                }
            }
        } else {
            if (stepList.size > 0) {
                WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                loadCurrentStepAd()
            } else {
                onLis.onAdFailed(AdError.parseErr("9919"))
            }
        }


    }

    /**
     * 处理广告加载完成后的逻辑
     * @param supplier SdkSupplier
     * @param loadSuccess Boolean
     */
    private fun handleAdFinish(supplier: SdkSupplier, loadSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 $loadSuccess  广告信息： $supplier")
        // Storing the supplier is what tells answered slots apart from those the timer closes.
        // Each finished slot calls doLoad, but only the last one gets past its all-finished check.
        adList[supplier.id]?.adInterstitial?.loadFinish = true
        adList[supplier.id]?.adInterstitial?.loadSuccess = loadSuccess
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }


    private fun loadAdInfo() {
        // On success the config is kept in adInfoData, which loadCurrentStepAd needs to build each
        // slot's data; a failed request reports 9918.
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener {
            override fun onFailed(msg: String) {
                onLis.onAdFailed(AdError("9918", msg))
            }

            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                loadStepAd()
            }
        })
        // The request event is reported at once, whatever the config request returns.
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }

    /**
     * 请求当前阶梯的广告
     */
    private fun loadCurrentStepAd() {
        if (stepList.size <= 0) {
            onLis.onAdFailed(AdError.parseErr("9919"))
            return
        }
        // addAll changes the step's own list, so the bidding entries load together with this
        // step's entries.
        currentStep = stepList[0].detailPDtos
        biddingList?.let { bids ->
            if (bids.size > 0) {
                currentStep?.addAll(bids)
            }
        }
        // The timeout is read before the head step is removed, so the next call takes the
        // following step.
        val timeOut = stepList[0].timeout
        stepList.removeAt(0)
        loadTimeOut = false
        // The earlier step's timer is removed first, so it cannot set loadTimeOut or mark this
        // step's unanswered slots as finished.
        timeOutHandler.removeCallbacksAndMessages(null)
        // When the timer fires, each slot still without a supplier is marked finished so doLoad
        // can choose among those that answered; if every slot has answered, it does nothing.
        timeOutHandler.postDelayed({//请求每个阶梯广告时 设置一个当前阶梯的超时时间
            loadTimeOut = true
            var isTimOut = false
            for ((k, v) in adList) {
                if (v.supplier == null) {
                    adList[k]?.adInterstitial?.loadFinish = true
                    isTimOut = true
                }
            }
            if (isTimOut) {
                WJLog.max("广告超时，执行广告加载")
                doLoad()
            }
        }, timeOut)
        val pDtos = currentStep
        if (pDtos != null && pDtos.size > 0) {
            WJLog.max("清除当前阶梯下所有广告")
            // Clearing drops the slots of the previous step, so their late callbacks fail the
            // adList check in the listener and are ignored, even when the same id is back.
            adList.clear()
            for (dto in pDtos) {
                var adBaseListener: InterstitialListener = object : InterstitialListener {
                    override fun onAdClicked() {
                        for ((k, v) in adList) {
                            if (TextUtils.equals(k, currentId)) {
                                onLis.onAdClicked()
                            }
                        }
                    }

                    override fun onAdClose() {
                        for ((k, v) in adList) {
                            if (TextUtils.equals(k, currentId)) {
                                onLis.onAdClose()
                            }
                        }
                    }

                    override fun onAdExposure() {
                        for ((k, v) in adList) {
                            if (TextUtils.equals(k, currentId)) {
                                onLis.onAdExposure()
                            }
                        }
                    }

                    /**
                     * 广告加载失败
                     */
                    override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                        WJLog.max(e?.msg)
                        //超时后不再处理
                        if (loadTimeOut) return
                        //只处理当前阶梯中的广告位
                        if (adList[supplier.id]?.adInterstitial?.supplierInf === supplier) {
                            handleAdFinish(supplier, false)
                        }
                    }

                    /**
                     * 广告加载成功
                     */
                    override fun onAdSucceed(supplier: SdkSupplier) {
                        //超时后不再处理
                        if (loadTimeOut) return
                        //只处理当前阶梯中的广告位
                        if (adList[supplier.id]?.adInterstitial?.supplierInf === supplier) {
                            handleAdFinish(supplier, true)
                        }
                    }
                }
                val interstitial = AdInterstitial(activity, adBaseListener)
                // The slot is put in adList before loading starts, so that any callback it raises
                // finds it; a repeated dto.id replaces the earlier slot.
                adList[dto.id] = DialogAdWatter(interstitial)
                WJLog.max("添加广告位 ${dto.id}")
                val singleData = AdInitConfig.getRuleSingleData(adsId, adInfoData, dto)
                interstitial.setData(singleData)
                interstitial.loadOnly()
            }
        } else {
            WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
            loadCurrentStepAd()
        }

    }

    /**
     * 获取阶梯竞价广告配置数据
     */
    private fun loadStepAd() {
        val sdkAdsInfoPDtos = adInfoData.adsInfoPDtos
        // With no ad config nothing is loaded and the load fails with 9919.
        if (sdkAdsInfoPDtos.isNullOrEmpty() || sdkAdsInfoPDtos.size <= 0) {
            onLis.onAdFailed(AdError.parseErr("9919"))
            return
        }
        // Only the first ads-info entry is used: its detailPDtos become the steps, and its bidding
        // group is kept only when it is not empty.
        val sdkAdsInfoPDto = sdkAdsInfoPDtos[0]
        if (sdkAdsInfoPDto.detailPDtos != null) stepList.addAll(sdkAdsInfoPDto.detailPDtos!!)
        val bidingAdsDetailGroup = sdkAdsInfoPDto.bidingAdsDetailGroup
        bidingAdsDetailGroup?.let {
            val detailPDtos = it.detailPDtos
            if (detailPDtos != null && detailPDtos.size > 0) {
                biddingList = it.detailPDtos
            }
        }
        // Starts the first step.
        loadCurrentStepAd()
    }
}
