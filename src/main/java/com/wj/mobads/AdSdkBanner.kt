/*
 * Loads one banner ad for an ad slot by fetching the slot's configuration, then trying its price
 * steps one at a time until an ad loads. Each step creates one AdBanner per configured entry,
 * keyed by entry id in adList, and loads them all at once. Every finish callback goes through
 * handleAdFinish into doLoad, which waits until all banners of the step are finished, picks the
 * successful one with the highest price, reports the win, sends bidding results and shows it
 * unless only loading was asked. A per-step timer marks banners that never answered as finished,
 * so one slow network cannot hold the step open. A step with no winner moves on to the next, and
 * running out of steps fails with 9919.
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
import com.wj.mobads.listener.OnAdSdkBannerListener
import com.wj.mobads.manager.AdsConstant
import com.wj.mobads.manager.center.banner.AdBanner
import com.wj.mobads.manager.center.banner.BannerListener
import com.wj.mobads.manager.model.AdError
import com.wj.mobads.manager.model.SdkSupplier
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.water.BannerAdWatter

class AdSdkBanner(
    var activity: Activity,
    var adsId: String,
    var adContainer: ViewGroup?,
    var onLis: OnAdSdkBannerListener
){
    /**
     * 广告位序列
     */
    lateinit var adInfoData: AdInfoData
    /**
     * 广告列表，单阶梯下所有广告
     */
    var adList: HashMap<String, BannerAdWatter> = hashMapOf()
    /**
     * Set by load() and loadAndShow() before the request starts; doLoad reads it to decide whether
     * the winner is shown at once.
     */
    var isLoadOnly = true
    /**
     * Turns true at the first winning step; after that, later doLoad calls still pick prices but
     * no longer report, notify or show.
     */
    var isRealSuccess = false
    /**
     * 待请求的阶梯列表
     */
    var stepList: ArrayList<DetailPDtos> = arrayListOf()
    /**
     * 当前阶梯下竞胜广告
     */
    var currentAdBanner: AdBanner? = null
    /**
     * Key in adList of the winning banner; the click, close and exposure callbacks compare against
     * it.
     */
    var currentId: String? = null
    var currentSupplier: SdkSupplier? = null
    /**
     * Entries of the step being loaded, with the bidding entries appended.
     */
    var currentStep: ArrayList<DetailPDto>? = null
    /**
     * Bidding entries added to every step; stays null when the bidding group is empty.
     */
    var biddingList: ArrayList<DetailPDto>? = null
    /**
     * 是否阶梯广告过期
     */
    var loadTimeOut = false
    /**
     * 阶梯超时计时，新阶梯开始时移除上一阶梯未到的计时
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())

    init {
        initSdkBanner()
    }

    /**
     * 步骤: 判定广告全部加载结束，是否成功。
     *       如果结束，根据广告类型进行，并进行下一阶梯
     */
    private fun doLoad(){
        // Any banner without loadFinish keeps the step open; doLoad runs again on the next finish
        // callback or when the step timer fires.
        var isOk = true
        adList.forEach { (key, value) ->
            if(!value.adBanner.loadFinish){
                isOk = false
            }
        }
        if(isOk){   //加载结束，进行下一步
            // Starting below 0 lets a successful ad with price 0 win too; the step counts as empty
            // only when no ad loaded.
            var maxFloor = -1
            // Bidding suppliers are ranked by price and others by priceFloor on one scale; for
            // example, a bidding price of 50 loses to a non-bidding floor of 80.
            adList.forEach { (key, value) ->
                val adBanner = value.adBanner
                val supplier = value.supplier
                if(supplier !=null && adBanner.loadSuccess){
                    if (supplier.bidding == AdsConstant.AD_BIDDING){  //供应商实时竞价
                        WJLog.max("当前价格：${maxFloor}" + "   实时竞价：" + supplier + "  ")
                        // Strict comparison: on equal values the ad met first in HashMap iteration
                        // order keeps the win.
                        if (supplier.price > maxFloor) {
                            maxFloor = supplier.price
                            currentAdBanner = adBanner
                            currentId = key
                            currentSupplier = supplier
                        }
                    }else{  //供应商非实时竞价，取底价
                        WJLog.max("当前价格：${maxFloor}" + "   底价：" + supplier + "  ")
                        if (supplier.priceFloor > maxFloor) {
                            maxFloor = supplier.priceFloor
                            currentAdBanner = adBanner
                            currentId = key
                            currentSupplier = supplier
                        }
                    }
                }
            }
            // Non-null only once some step has picked a winner.
            if (currentAdBanner != null) {  //判断是否阶梯广告失败
                if (!isRealSuccess){
                    isRealSuccess = true
                    onLis.onAdSucceed()
                    //广告加载成功，上报竞胜
                    AdSdkHttp.httpRequest(AdInitConfig.appId, currentSupplier?.mediaAdId, currentSupplier?.adspotId,
                        ActionKeyEnum.ACT_KEY3.code,"1")
                    WJLog.max("竞胜id: $currentId")
                    //所有标记成竞败
                    adList.forEach { (key, value) ->
                        var adBanner = value.adBanner
                        var supplier = value.supplier
                        // Only real-time bidding suppliers tagged KS or YLH receive a win or loss
                        // notice.
                        if((TextUtils.equals("KS",supplier?.tag) || TextUtils.equals("YLH",supplier?.tag))
                            &&  supplier?.bidding == AdsConstant.AD_BIDDING){
                            if(TextUtils.equals(currentId,key)){  //竞胜广告
                                adBanner.biddingSuccess(supplier.price, 0)
                            }else{
                                // Losers are told the winner's value: its real-time price if it
                                // bid, otherwise its floor, and -1 when neither is known.
                                var currentPrice = if((currentSupplier != null && currentSupplier?.bidding == AdsConstant.AD_BIDDING)){
                                    currentSupplier?.price
                                }else{
                                    currentSupplier?.priceFloor
                                }
                                adBanner.biddingFailed(supplier.tag, currentPrice ?:-1, 1, currentSupplier?.adspotId)
                            }
                        }
                    }
                    if(!isLoadOnly){
                        currentAdBanner?.show()
                    }

                }
            }else{  //进行下一阶梯
                // The step just tried was already removed, so this counts only the steps still
                // waiting.
                if(stepList.size>0){
                    WJLog.max("上一阶梯无广告返回，继续请求下一阶梯")
                    loadCurrentStepAd()
                }else{
                    onLis.onAdFailed(AdError.parseErr("9919"))
                }
            }
        }
    }

    private fun handleAdFinish(supplier: SdkSupplier, isSuccess: Boolean) {
        WJLog.max("当前加载广告是否成功 " + isSuccess + "  广告信息： " + supplier)
        // Lookups use supplier.id; an id missing from adList marks nothing, but doLoad still runs.
        adList.get(supplier.id)?.adBanner?.loadFinish = true
        adList.get(supplier.id)?.adBanner?.loadSuccess = isSuccess
        // Storing the supplier marks the banner as answered, which the step timer checks before
        // forcing it finished.
        adList.get(supplier.id)?.supplier = supplier
        WJLog.max("广告加载完成，执行广告加载  " + supplier)
        doLoad()  //所有广告加载结束，再进行加载
    }

    /**
     * 1. 获取广告位数据
     * 2. 广告请求上报
     */
    private fun loadAdInfo(){
        // Asynchronous; the step loading starts only from onSuccess.
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener{
            override fun onFailed(msg: String) {
                onLis.onAdFailed(AdError("9918",msg))
            }

            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                loadStepAd()
            }
        })
        //广告请求上报
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null,
            ActionKeyEnum.ACT_KEY2.code,"1")
    }

    private fun loadCurrentStepAd(){
        if(stepList.size>0){
            currentStep = stepList[0].detailPDtos
            // The bidding entries are added into the step's own list, so each step is loaded
            // together with the bidding group.
            biddingList?.let {currentStep?.addAll(it)}  //收益分发加入
            // Used as the delay in milliseconds for the step timer.
            val timeOutData = stepList[0].timeout
            // Removed before loading, so doLoad's size check sees only later steps.
            stepList.removeAt(0)
            //倒计时设置，针对阶梯超时
            loadTimeOut = false
            // The earlier step's timer is removed first, so only this step's timer can set
            // loadTimeOut and force its banners finished.
            timeOutHandler.removeCallbacksAndMessages(null)
            timeOutHandler.postDelayed({
                var isEmpty= false
                loadTimeOut = true
                adList.forEach {
                    (key, value) ->
                    if(adList.get(key)?.supplier == null){  //当前广告除了成功或失败监听外，无其他回调，放开
                        adList.get(key)?.adBanner?.loadFinish = true
                        isEmpty = true
                    }
                }
                // doLoad runs only if the timer forced at least one banner finished.
                if(isEmpty){    //强制放开监听
                    WJLog.max("广告超时，执行广告加载")
                    doLoad()
                }
            },timeOutData)
            if(currentStep !=null && currentStep?.size !!>0){
                WJLog.max("清除当前阶梯下所有广告")
                // Dropping the previous step's banners makes their late callbacks fail the
                // identity check below.
                adList.clear()
                currentStep?.forEach { s ->
                    var bannerListener = object : BannerListener {
                        override fun onAdClicked() {
                            // Forwarded once, and only when the winner's id is among the current
                            // step's keys.
                            adList.forEach { (key, value) ->
                                if(TextUtils.equals(key,currentId)){    //竞胜广告才予以回调
                                    onLis.onAdClicked()
                                }
                            }
                        }

                        override fun onAdClose() {
                            adList.forEach { (key, value) ->
                                if(TextUtils.equals(key,currentId)){    //竞胜广告才予以回调
                                    onLis.onAdClose()
                                }
                            }
                        }

                        override fun onAdExposure() {
                            adList.forEach { (key, value) ->
                                    if(TextUtils.equals(key,currentId)){    //竞胜广告才予以回调
                                    onLis.onAdExposure()
                                }
                            }
                        }

                        override fun onAdFailed(e: AdError?, supplier: SdkSupplier) {
                            WJLog.max(e?.msg)
                            // Once the step has timed out, late results are ignored; the timer
                            // already treated this banner as finished.
                            if(loadTimeOut){
                                return
                            }
                            val isContain = adList.get(supplier.id)?.adBanner?.supplierInf === supplier
                            if(isContain){
                                handleAdFinish(supplier,false) //失败则继续请求
                            }
                        }

                        override fun onAdSucceed(supplier: SdkSupplier) {
                            if(loadTimeOut){
                                return
                            }
                            // Callbacks from banners of an earlier step are dropped, even when the
                            // same id is back in the current adList.
                            val isContain = adList.get(supplier.id)?.adBanner?.supplierInf === supplier
                            if(isContain){
                                handleAdFinish(supplier,true)
                            }
                        }

                    }
                    val adBanner = AdBanner(activity, adContainer,bannerListener)
                    // If two entries in a step share an id, the later one replaces the earlier in
                    // adList.
                    adList.put(s.id,BannerAdWatter(adBanner))
                    WJLog.max("添加广告位 ${s.id}")
                    // Data must be set before loadOnly starts the request.
                    adBanner.setData(AdInitConfig.getRuleSingleData(adsId,adInfoData,s))
                    adBanner.loadOnly()  //开始加载
                }
            }else{  //直接进行下一阶梯
                // Recurses at once; each nested call removes one more step, so it ends when a
                // non-empty step is found or the list runs out.
                WJLog.max("当前阶梯广告数据为空，继续请求下一阶梯")
                // An empty step is skipped at once; its timeout timer is removed when a next step
                // starts.
                loadCurrentStepAd()
            }
        }else{
            // Reached when stepList is already empty, including after empty steps are skipped.
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }


    /**
     * 请求广告
     */
    private fun loadStepAd(){
        // Only the first entry of adsInfoPDtos is used; if the list is null or empty, the load
        // fails with 9919.
        val adInfoPDtos = adInfoData.adsInfoPDtos
        if(adInfoPDtos != null && adInfoPDtos.size>0){
            val data =adInfoPDtos[0]
            if(data.detailPDtos !=null){
                stepList.addAll(data.detailPDtos !!)
            }
            val bidingAdsDetailGroup = data.bidingAdsDetailGroup
            if(bidingAdsDetailGroup !=null
                && bidingAdsDetailGroup.detailPDtos !=null
                && bidingAdsDetailGroup.detailPDtos !!.size >0 ){
                // Kept only when the group has at least one entry.
                biddingList = bidingAdsDetailGroup.detailPDtos
            }
            loadCurrentStepAd()  //加载当前阶梯
        }else{
            onLis.onAdFailed(AdError.parseErr("9919"))
        }
    }

    /**
     * 加载并显示广告
     */
    fun loadAndShow(){
        // Set before the request so that doLoad shows the winner as soon as it is chosen.
        isLoadOnly = false
        loadAdInfo()
    }

    /**
     * 仅加载广告不显示
     */
    fun load(){
        isLoadOnly = true
        loadAdInfo()
    }

    /**
     * 在加载成功后，调用显示
     */
    fun show(){
        // Does nothing until a winner has been chosen.
        currentAdBanner?.show()
    }

    private fun initSdkBanner() {

    }

}
