/*
 * Runs a step-by-step ad waterfall for one ad slot. It fetches the slot's configuration over HTTP,
 * then works through its steps one at a time, loading every supplier of a step in parallel
 * together with the shared bidding suppliers. Each load callback goes to handleAdFinish, which
 * records the result in adList. doLoad waits until every entry of the step has finished, or the
 * step's timer has marked the rest finished. It then picks the highest-priced success, reports it
 * once, tells bidding suppliers whether they won, and moves to the next step or fails with 9919
 * when nothing succeeded.
 */
package com.wj.mobads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.AdsInfoPDtos
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.entity.DetailPDtos
import com.wj.mobads.listener.OnAdSdkFeedListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.nati.AdNativeExpress
import com.wj.mobads.manager.center.nati.NativeExpressListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.FeedAdWatter

/**
 * All load state lives in the instance, so one instance serves one ad slot. A new load resets the
 * winner and steps but keeps the activity, listener and container.
 */
class AdSdkFeed() {

    /**
     * Assigned by the configuration callback; loadStepAd reads it, so it must not run before a
     * successful fetch.
     */
    lateinit var adInfoData: AdInfoData

    var activity: Activity? = null
    var adsId: String = ""
    /**
     * Holds entries for the current step only, keyed by supplier id. If an id is listed twice in a
     * step, only its last entry is kept.
     */
    var adList = HashMap<String, FeedAdWatter>()
    /**
     * True after load() and false after loadAndShow(); doLoad reads it to decide whether the
     * winner is shown at once.
     */
    var isLoadOnly = true
    var onLis: OnAdSdkFeedListener? = null
    /**
     * Makes the success report, win event and bidding notices happen once per load; loadStepAd
     * clears it.
     */
    var isRealSuccess: Boolean = false
    /**
     * Steps still to try, in order; loadCurrentStepAd takes and removes the head each time.
     */
    var stepList: ArrayList<DetailPDtos> = ArrayList<DetailPDtos>()
    /**
     * Set when the current step's timer fires and cleared when the next step starts.
     */
    var loadTimeOut = false

    /**
     * Posts the step timeouts; a new step removes the earlier step's timer first.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    private fun initAdFeed() {

    }

    constructor(activity: Activity, adsId: String, onLis: OnAdSdkFeedListener) : this() {
        this.activity = activity
        this.adsId = adsId
        this.onLis = onLis
        initAdFeed()
    }

    /**
     * The container assignment goes through the property setter; currentAdFeed is still null at
     * this point, so only the field is stored.
     */
    constructor(
        activity: Activity,
        adsId: String,
        group: ViewGroup?,
        onLis: OnAdSdkFeedListener
    ) : this() {
        this.activity = activity
        this.adsId = adsId
        this.adContainer = group
        this.onLis = onLis
        initAdFeed()
    }

    var adContainer: ViewGroup? = null
        set(value) {
            field = value
            // Also hands the container to the current winner, so a container set after loading
            // reaches the ad that will be shown. New step ads receive it in loadCurrentStepAd.
            this.currentAdFeed?.setAdContainer(value)
        }

    fun load() {
        this.isLoadOnly = true
        // Both entry points only set the flag and start the configuration fetch; the ad loads
        // follow asynchronously from its callback.
        this.loadAdInfo()
    }

    fun loadAndShow() {
        this.isLoadOnly = false
        this.loadAdInfo()
    }

    fun show() {
        // Does nothing until doLoad has chosen a winner.
        this.currentAdFeed?.show()
    }

    /**
     * These fields describe the latest winner: the ad, its adList key and its supplier.
     * currentStep is the list being loaded, and biddingList holds the bidders appended to every
     * step.
     */
    var currentAdFeed: AdNativeExpress? = null
    var currentId: String? = null
    var currentStep: ArrayList<DetailPDto>? = null
    var currentSupplier: SdkSupplier? = null
    var biddingList: ArrayList<DetailPDto>? = null

    /**
     * Runs after each finished load and from the step timer, but acts only once every adList entry
     * is finished. An empty adList counts as finished.
     */
    private fun doLoad() {
        var finish = true
        adList.forEach { key, value ->
            if (!value.getAdNativeExpress().loadFinish) {
                finish = false
            }
        }
        if (finish) {
            //加载完成
            var currentPrice = -1
            // Picks the highest value among successful loads: real-time bidders (bidding == 2)
            // compete with price, others with priceFloor. A floor of 50 beats a bid of 40; ties
            // keep the earlier entry. Starting at -1 lets a value of 0 win too.
            adList.forEach { key, value ->
                var adNativeExpress = value.getAdNativeExpress()
                var supplier = value.getSupplier()
                if (supplier != null && adNativeExpress.loadSuccess) {
                    if (supplier.bidding == AdsConstant.AD_BIDDING) {
                        //实时竞价 , 取最高价
                        WJLog.max("当前价格：" + currentPrice + "   实时竞价：" + supplier + "  ")
                        if (supplier.price > currentPrice) {
                            currentAdFeed = adNativeExpress
                            currentId = key
                            currentPrice = supplier.price
                            currentSupplier = supplier
                        }
                    } else {
                        //普通竞价，取底价，
                        WJLog.max("当前价格：" + currentPrice + "   底价：" + supplier + "  ")

                        if (supplier.priceFloor > currentPrice) {
                            //比底价高，可以缓存
                            currentAdFeed = adNativeExpress
                            currentId = key
                            currentPrice = supplier.priceFloor
                            currentSupplier = supplier
                        }
                    }
                }
            }
            if (currentAdFeed != null) {
                //有最终的缓存广告
                if (!isRealSuccess) {
                    //避免多次出发
                    isRealSuccess = true
                    this.onLis?.onAdSucceed()
                    // Sends the win event with the winner's media and platform ad ids.
                    AdSdkHttp.httpRequest(
                        appId = AdInitConfig.appId,
                        mediaAdId = this.currentSupplier?.mediaAdId,
                        platformAdId = this.currentSupplier?.adspotId,
                        code = ActionKeyEnum.ACT_KEY3.code,
                        value = "1"
                    )

                    WJLog.max("竞胜id: " + currentId)

                    adList.forEach { key, value ->
                        var adNativeExpress = value.getAdNativeExpress()
                        var supplier = value.getSupplier()
                        // Only suppliers tagged "KS" or "YLH" that bid in real time receive a
                        // result. The winner is told its own price. Each loser is told the winning
                        // value: the winner's price if it bid, otherwise its priceFloor, or -1 if
                        // absent. With a winning floor of 50, every loser receives 50.
                        if ((TextUtils.equals("KS", supplier?.tag) || TextUtils.equals(
                                "YLH",
                                supplier?.tag
                            ))
                            && supplier?.bidding == AdsConstant.AD_BIDDING
                        ) {
                            if (TextUtils.equals(currentId, key)) {
                                //竞胜价格
                                adNativeExpress.biddingSuccess(supplier.price, 0L)
                            } else {
                                adNativeExpress.biddingFailed(
                                    supplier.tag,
                                    (if (currentSupplier?.bidding == AdsConstant.AD_BIDDING) currentSupplier?.price else currentSupplier?.priceFloor) ?: -1,
                                    1,
                                    currentSupplier?.adspotId
                                )
                            }
                        }
                    }
                    // Only loadAndShow shows the winner here; after load() the caller must call
                    // show().
                    if (!isLoadOnly) {
                        currentAdFeed?.show()
                    }
                }
            } else {
                // No success in this step, so the next step starts, which clears adList; with no
                // steps left the load fails with 9919.
                if (stepList.size > 0) {
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    //继续请求下一阶梯广告
                    this.loadCurrentStepAd()
                } else {
                    this.onLis?.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    /**
     * Marks the entry finished and stores its result and supplier object. The stored supplier is
     * also how the step timer tells finished entries from pending ones. An id missing from adList
     * changes nothing, but doLoad still runs.
     */
    private fun handleAdFinish(
        supplier: SdkSupplier,
        loadSuccess: Boolean
    ) {
        WJLog.max("当前加载广告是否成功 ${loadSuccess}  广告信息： $supplier")
        this.adList.get(supplier.id)?.getAdNativeExpress()?.loadFinish = true
        this.adList.get(supplier.id)?.getAdNativeExpress()?.loadSuccess = loadSuccess
        this.adList.get(supplier.id)?.setSupplier(supplier)

        //判断广告是否全部加载完成，并且选取价格最高的广告进行缓存加载
        WJLog.max("广告加载完成，执行广告加载  $supplier")
        doLoad()

    }

    /**
     * Only the first entry of getAdsInfoPDtos is used; its detail groups become the ordered steps,
     * and its bidding group is appended to every step. An empty list fails with 9919. A new load
     * starts over: no success reported yet, no winner and no steps left from the last load.
     */
    private fun loadStepAd() {
        var adsInfoPDtos: ArrayList<AdsInfoPDtos>? = this.adInfoData.adsInfoPDtos
        isRealSuccess = false
        currentAdFeed = null
        stepList.clear()
        if ((adsInfoPDtos?.size ?: 0) > 0) {
            //先请求第一阶梯的广告
            var adInfos = adsInfoPDtos!![0]
            if (adInfos.detailPDtos != null) {
                //阶梯下的广告
                stepList.addAll(adInfos.detailPDtos!!)
            }
            val bidingAdsDetailGroup = adInfos.bidingAdsDetailGroup
            if (bidingAdsDetailGroup != null && bidingAdsDetailGroup.detailPDtos != null) {
                if (bidingAdsDetailGroup.detailPDtos!!.size > 0) {
                    //阶梯下竞价的广告加入到每次的广告请求里面
                    biddingList = bidingAdsDetailGroup.detailPDtos
                }
            }
            // If the first group had no detail list, stepList is empty and loadCurrentStepAd fails
            // at once with 9919.
            this.loadCurrentStepAd()
        } else {
            this.onLis?.onAdFailed(AdError.parseErr("9919"))
        }
    }

    private fun loadCurrentStepAd() {
        if (stepList.size > 0) {
            // The step's own list is used, so the bidders are appended to it in place: two
            // ordinary suppliers plus one bidder make three loads.
            this.currentStep = stepList[0].detailPDtos
            if ((biddingList?.size ?: 0) > 0) {
                this.currentStep?.addAll(biddingList!!)
            }
            // The timeout is read before the head is removed.
            var timeOut = stepList[0].timeout
            stepList.removeAt(0)
            loadTimeOut = false
            // One timer per step: on firing, suppliers with no stored supplier are marked finished
            // so doLoad can decide. The flag also makes later callbacks ignored. A timer left from
            // an earlier step is removed first, so it cannot fire against the current adList.
            timeOutHandler.removeCallbacksAndMessages(null)
            timeOutHandler.postDelayed({
                loadTimeOut = true
                var finish = false
                adList.forEach { key, value ->
                    if (value.getSupplier() == null) {
                        //该广告未完成加载
                        this.adList.get(key)?.getAdNativeExpress()?.loadFinish = true
                        finish = true
                    }
                }
                // If every entry had already reported, the timer does nothing, since the last
                // callback already ran doLoad.
                if (finish) {
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            }, timeOut)
            this.currentStep?.let {
                if (it.size > 0) {
                    WJLog.max("清除当前阶梯下所有广告")
                    // Dropping the previous step's entries makes doLoad weigh only this step's
                    // ads.
                    this.adList.clear()
                    this.currentStep?.let {
                        for (supplier in it) {
                            // Each supplier gets its own listener. Click and exposure are
                            // forwarded at most once, and only while currentId names an entry in
                            // adList.
                            var listener = object : NativeExpressListener {
                                override fun onAdClicked() {
                                    adList.forEach { key, value ->
                                        if (TextUtils.equals(key, currentId)) {
                                            onLis?.onAdClicked()
                                        }
                                    }
                                }

                                override fun onAdClose() {
                                    adList.forEach { key, value ->
                                        if (TextUtils.equals(key, currentId)) {
                                        }
                                    }
                                }

                                override fun onAdExposure() {
                                    adList.forEach { key, value ->
                                        if (TextUtils.equals(key, currentId)) {
                                            onLis?.onAdExposure()
                                        }
                                    }
                                }

                                override fun onAdFailed(
                                    e: AdError?,
                                    supplier: SdkSupplier
                                ) {
                                    WJLog.max(e?.msg)
                                    if (loadTimeOut) return
                                    // A failure counts as finished with loadSuccess false, so the
                                    // step can still be decided once the others report.
                                    if (adList.get(supplier.id)?.getAdNativeExpress()?.supplierInf === supplier) {
                                        handleAdFinish(supplier, false)
                                    }
                                }

                                override fun onAdRenderFailed() {
                                    // Render results go straight to the caller, whichever ad
                                    // raised them.
                                    this@AdSdkFeed.onLis?.onAdRenderFailed()
                                }

                                override fun onAdRenderSuccess() {
                                    this@AdSdkFeed.onLis?.onAdRenderSuccess()
                                }

                                override fun onAdSucceed(supplier: SdkSupplier) {
                                    if (loadTimeOut) return
                                    // Only the ad that reported counts; a late answer from an earlier
                                    // step's ad with the same id is ignored.
                                    if (adList.get(supplier.id)?.getAdNativeExpress()?.supplierInf === supplier) {
                                        handleAdFinish(supplier, true)
                                    }
                                }
                            }
                            // The entry is registered before loading starts, so callbacks can find
                            // it by supplier.id.
                            var adNativeExpress = AdNativeExpress(this.activity, listener)
                            adList.put(supplier.id, FeedAdWatter(adNativeExpress))
                            WJLog.max("添加广告位 ${supplier.id}")
                            adNativeExpress.setAdContainer(adContainer)
                            // The rule data for this supplier is built from the slot id and the
                            // fetched configuration.
                            adNativeExpress.setData(
                                AdInitConfig.getRuleSingleData(
                                    this@AdSdkFeed.adsId,
                                    this@AdSdkFeed.adInfoData,
                                    supplier
                                )
                            )
                            // Only loads; nothing is shown until doLoad picks a winner.
                            adNativeExpress.loadOnly()
                        }
                    }
                } else {
                    // A step with an empty list skips straight to the next one; its timeout timer is
                    // removed when a next step starts.
                    WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                    this.loadCurrentStepAd()
                }
            } ?: let {
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                this.loadCurrentStepAd()
            }
        } else {
            //请求结束，判定请求失败
            this.onLis?.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * Sends the configuration request and a request event together; the event does not wait for
     * the configuration. A failed fetch reports 9918 with the HTTP message. A successful one
     * replaces adInfoData and restarts the waterfall from the first step.
     */
    private fun loadAdInfo() {
        AdSdkHttp.httpAdRequest(
            AdInitConfig.appId,
            this.adsId, object : AdSdkHttp.OnAdHttpListener {
                override fun onFailed(msg: String) {
                    this@AdSdkFeed.onLis?.onAdFailed(AdError("9918", msg))
                }

                override fun onSuccess(data: AdInfoData) {
                    //广告信息
                    adInfoData = data

                    loadStepAd()
                }
            })
        //请求衔接
        AdSdkHttp.httpRequest(
            appId = AdInitConfig.appId,
            mediaAdId = this.adsId,
            platformAdId = null,
            code = ActionKeyEnum.ACT_KEY2.code,
            value = "1"
        )
    }


}
