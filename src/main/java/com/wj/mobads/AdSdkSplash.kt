/*
 * Runs tiered splash-ad loading with price comparison. load() or loadAndShow() fetches the ad
 * configuration. loadStepAd then queues its tiers, and loadCurrentStepAd registers one AdSplash
 * per slot of the first tier in adList, adds any bidding slots and starts that tier's timeout.
 * Slot callbacks and the timeout feed handleAdFinish or doLoad. doLoad waits until every adList
 * entry is finished, then picks the highest price, reports success once and shows the winner
 * unless load-only. If no slot succeeded, it moves on to the next tier, and with no tiers left it
 * fails with 9919.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkSplashListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.splash.AdSplash
import com.wj.mobads.manager.center.splash.SplashListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.SplashAdWatter

/**开屏广告 聚合层**/
class AdSdkSplash {
    /**
     * Gates the win branch of doLoad so that onAdSucceed, the ACT_KEY3 report, the bidding notices
     * and the automatic show happen at most once per instance.
     */
    var isRealSuccess = false
    var currentStep: ArrayList<DetailPDto>? = null

    //当前加载的广告 ID 最高价
    var currentId: String? = null
    /**
     * Winning slot set by doLoad; show() and the winner check in doLoad rely on it.
     */
    var currentAdSplash: AdSplash? = null
    var currentSupplier: SdkSupplier? = null
    var adContainer: ViewGroup?
    lateinit var adInfoData: AdInfoData
    var activity: Activity

    //是否是超时
    var loadTimeOut = false

    //阶梯超时计时，新阶梯开始时移除上一阶梯未到的计时
    private val timeOutHandler = Handler(Looper.getMainLooper())
    /**
     * Receives the aggregated results; slot-level events reach it only through the filtering in
     * the SplashListener built per slot.
     */
    var onLis: OnAdSdkSplashListener

    //所有已经注册的广告  每个广告位一个对象
    var adList: HashMap<String, SplashAdWatter> = HashMap()

    //最后一次广告加载方式
    var isLoadOnly = true

    // 请求数据需要的其它资料
    var adsId: String

    /**
     * 不做任何加载、先实例化  支持后面进行加载与展示
     * @param activity  activity
     * @param adsId 策略ID
     * @param adContainer  广告容器     可不传
     * @param onLis          广告回调监听
     */
    constructor(activity: Activity, adsId: String, adContainer: ViewGroup?, onLis: OnAdSdkSplashListener) {
        this.activity = activity
        this.onLis = onLis
        this.adContainer = adContainer
        this.adsId = adsId
        initSdkSplash()
    }

    private fun initSdkSplash() {
    }

    //储存当前需要加载的   广告层级数据
    var stepList = ArrayList<DetailPDtos>()

    /**
     * Bidding slots from the configuration; loadCurrentStepAd adds them into each tier's own list,
     * so every tier competes against them too.
     */
    var biddingList: ArrayList<DetailPDto>? = null

    /**
     * Called after each slot finishes and after a tier timeout, and returns without effect until
     * all adList entries have loadFinish set. Example: bidding slot A at price 120 and non-bidding
     * slot B with floor 100 are both loaded, so A wins at 120. On equal prices the entry met first
     * in HashMap order is kept, because the comparison is strict.
     */
    private fun doLoad() {
        val loadFinish =
            adList.entries.all { entry -> entry.value.adSplash.loadFinish }
        if (loadFinish) {
            //从-1起比，价格为0的广告也可竞胜
            var currentPrice = -1
            for ((id, value) in adList) {
                val adSplash = value.adSplash
                val supplier = value.supplier
                if (supplier != null && adSplash.loadSuccess) {
                    val price: Int
                    // Bidding suppliers compete with their live price, all others with their floor
                    // price.
                    if (supplier.bidding == AdsConstant.AD_BIDDING) {
                        price = supplier.price
                        WJLog.max("当前价格：$currentPrice   实时竞价：${supplier}  ")
                    } else {
                        price = supplier.priceFloor
                        WJLog.max("当前价格：$currentPrice   底价：${supplier}  ")
                    }
                    if (price > currentPrice) {
                        currentPrice = price
                        currentAdSplash = adSplash
                        currentId = id
                        currentSupplier = supplier
                    }
                }
            }
            if (currentAdSplash != null) {
                //只走一次
                if (!isRealSuccess) {
                    isRealSuccess = true
                    onLis.onAdSucceed()
                    // Reports the ACT_KEY3 action for the winner's media and adspot ids.
                    AdSdkHttp.httpRequest(
                        AdInitConfig.appId,
                        currentSupplier?.mediaAdId,
                        currentSupplier?.adspotId,
                        ActionKeyEnum.ACT_KEY3.code, "1"
                    )
                    WJLog.max("竞胜id: $currentId")
                    for ((id, value) in adList) {
                        val adSplash = value.adSplash
                        val supplier = value.supplier
                        // 竞价才可以通知
                        if (TextUtils.equals(
                                "KS",
                                supplier?.tag
                            ) || TextUtils.equals("YLH", supplier?.tag)
                        ) {
                            // Only KS or YLH suppliers in bidding mode get notified. The winner
                            // gets its own price with 0, and each loser gets the winning price
                            // (live or floor, -1 if absent) with 1 and the winner's adspot id.
                            if (supplier != null && supplier.bidding == AdsConstant.AD_BIDDING) {
                                if (TextUtils.equals(currentId, id)) {
                                    adSplash.biddingSuccess(supplier.price, 0)
                                } else {
                                    //竞胜到实时竞价还是底价
                                    val curPrice = if (currentSupplier?.bidding == AdsConstant.AD_BIDDING) {
                                        currentSupplier?.price
                                    } else {
                                        currentSupplier?.priceFloor
                                    }
                                    adSplash.biddingFailed(supplier.tag, curPrice ?: -1, 1, currentSupplier?.adspotId)
                                }
                            }
                        }
                    }
                    //非预加载模式才需要展示
                    if (!isLoadOnly) {
                        currentAdSplash?.show()
                    }
                }
            } else {
                // No slot in this tier loaded successfully, so the next queued tier is tried.
                if (stepList.size > 0) {
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                } else {
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Records the outcome of one slot. Storing the supplier also marks the slot as answered for
     * the timeout callback, which treats entries with a null supplier as still loading.
     */
    private fun handleAdFinish(supplier: SdkSupplier, loadSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 $loadSuccess  广告信息： $supplier")
        adList[supplier.id]?.adSplash?.loadFinish = true
        adList[supplier.id]?.adSplash?.loadSuccess = loadSuccess
        adList[supplier.id]?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()
    }

    /**
     * Fetches the configuration. On failure it reports 9918 with the message. On success it stores
     * adInfoData, which is lateinit and must be set before loadStepAd runs, and starts the tiers.
     * The ACT_KEY2 report is sent immediately, independent of the request's result.
     */
    private fun loadAdInfo() {
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener {
            override fun onFailed(msg: String) {
                onLis.onAdFailed(AdError("9918", msg))
            }

            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                loadStepAd()
            }
        })
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }

    /**加载当前阶梯包含的广告数据
     * **/
    private fun loadCurrentStepAd() {
        if (stepList.size > 0) {
            currentStep = stepList[0].detailPDtos
            if (biddingList?.size ?: 0 > 0) {
                currentStep?.addAll(biddingList!!)
            }
            val timeout = stepList[0].timeout
            // Removing the tier before loading makes each recursive call advance, so the recursion
            // ends once stepList is empty.
            stepList.removeAt(0)
            loadTimeOut = false
            // Drops the previous tier's pending timer so that it cannot mark or evaluate the new
            // tier's slots.
            timeOutHandler.removeCallbacksAndMessages(null)
            // After timeout ms, late callbacks are ignored through loadTimeOut. Slots without a
            // supplier are forced to finished with their current loadSuccess, and doLoad runs only
            // if at least one such slot existed.
            timeOutHandler.postDelayed({
                //广告商超时
                loadTimeOut = true
                //超时需要统计一下超时的广告位  设置为加载完成
                var timeOutLoadingingAd = false
                for ((id, value) in adList) {
                    val supplier = value.supplier
                    if (supplier == null) {
                        adList[id]?.adSplash?.loadFinish = true
                        timeOutLoadingingAd = true
                    }
                }
                if (timeOutLoadingingAd) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            }, timeout)
            // An empty tier recurses straight to the next one. Otherwise adList is cleared, so
            // doLoad compares only the current tier's slots.
            if (currentStep?.size ?: 0 > 0) {
                WJLog.max("清除当前阶梯下所有广告")
                adList.clear()
                currentStep?.forEach { ruleAdServiceDto ->
                    val splash = AdSplash(activity, adContainer, object : SplashListener {
                        // Forwards the event only if currentId is a key of the current adList.
                        // Since keys are unique, it forwards at most once per event.
                        override fun onAdExposure() {
                            adList.entries.forEach { mutableEntry ->
                                if (TextUtils.equals(mutableEntry.key, currentId)) {
                                    onLis.onAdExposure()
                                }
                            }
                        }

                        override fun onAdClicked() {
                            adList.entries.forEach { mutableEntry ->
                                if (TextUtils.equals(mutableEntry.key, currentId)) {
                                    onLis.onAdClicked()
                                }
                            }
                        }

                        override fun onAdClose() {
                            adList.entries.forEach { mutableEntry ->
                                if (TextUtils.equals(mutableEntry.key, currentId)) {
                                    onLis.onAdClose()
                                }
                            }
                        }

                        // onAdSucceed and onAdFailed share the same guards: they are dropped after
                        // a timeout, and they are only handled when the supplier is the very
                        // instance held as supplierInf by the AdSplash registered under its id.
                        override fun onAdSucceed(supplier: SdkSupplier) {
                            //如果已经超时  不再处理
                            if (loadTimeOut) {
                                return
                            }
                            if (adList[supplier.id]?.adSplash?.supplierInf === supplier) {
                                handleAdFinish(supplier, true)
                            }
                        }

                        override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                            WJLog.max(e?.msg)
                            //如果已经超时
                            if (loadTimeOut) {
                                return
                            }
                            if (adList[supplier.id]?.adSplash?.supplierInf === supplier) {
                                handleAdFinish(supplier, false)
                            }
                        }
                    })
                    // Registered before setData and loadOnly so that a callback arriving during
                    // loading finds its entry.
                    adList[ruleAdServiceDto.id] = SplashAdWatter(splash)
                    WJLog.max("添加广告位 ${ruleAdServiceDto.id}")
                    splash.setData(
                        AdInitConfig.getRuleSingleData(
                            adsId,
                            adInfoData,
                            ruleAdServiceDto
                        )
                    )
                    // Only loads; showing happens in doLoad when not load-only, or later through
                    // show().
                    splash.loadOnly()
                }
            } else {
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                loadCurrentStepAd()
            }
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Only the first entry of adsInfoPDtos is used. Its detailPDtos become the queued tiers, and
     * its bidding group is kept only when non-empty.
     */
    private fun loadStepAd() {
        val adsInfoPDtos = adInfoData.adsInfoPDtos
        if (adsInfoPDtos != null && adsInfoPDtos.size > 0) {
            val adsInfoPDto = adsInfoPDtos[0]
            adsInfoPDto.detailPDtos?.let { stepList.addAll(it) }
            val bidingAdsDetailGroup = adsInfoPDto.bidingAdsDetailGroup
            if (bidingAdsDetailGroup?.detailPDtos?.size ?: 0 > 0) {
                biddingList = bidingAdsDetailGroup?.detailPDtos
            }
            loadCurrentStepAd()
        } else {
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**加载广告，并且不做任何展示  适用于开屏等待广告较长时间可提前做加载**/
    fun load() {
        // Makes doLoad skip the automatic show; call show() afterwards.
        isLoadOnly = true
        loadAdInfo()
    }

    /**加载广告，并且立即播放（如果此时广告未加载完成，会在加载完成后播放）  */
    fun loadAndShow() {
        // Makes doLoad show the winner as soon as one is chosen.
        isLoadOnly = false
        loadAdInfo()
    }

    /**广告展示  适用于提前load之后在后续恰当时机再进行广告展示**/
    fun show() {
        // Has no effect while no winner has been chosen yet.
        if (currentAdSplash != null) {
            currentAdSplash!!.show()
        }
    }
}
