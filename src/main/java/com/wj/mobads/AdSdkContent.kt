/*
 * Loads a Kuaishou content-page ad for adsId and hands its fragment to the listener. It first
 * fetches the ad configuration over HTTP and takes the platform ad id from three nested lists. It
 * matches the platform's appKey, initializes the Kuaishou SDK at most once through a flag shared
 * on AdsManger, and builds a scene from the numeric platform ad id. Action reports go out through
 * AdSdkHttp.httpRequest.
 */
package com.wj.mobads

import android.content.Context
import android.text.TextUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.listener.OnAdContentListener
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.model.AdError

/**
 * 快手内容页广告
 */
class AdSdkContent(var context: Context, var adsId: String, var listener: OnAdContentListener) {

    /**
     * Set only in onSuccess, so reading it before a successful config response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adInfoData: AdInfoData

    /**
     * Only the first entry at each nesting level is used; an empty or null list at any level ends
     * the load with onAdFailed 9919.
     */
    fun loadContentPage() {
        //请求广告配置
        AdSdkHttp.httpAdRequest(AdInitConfig.appId, adsId, object : AdSdkHttp.OnAdHttpListener {
            override fun onFailed(msg: String) {
                // A failed config request is reported as 9918, kept apart from the 9919 used when
                // the response cannot be turned into an ad.
                listener.onAdFailed(AdError("9918", msg))
            }

            override fun onSuccess(data: AdInfoData) {
                adInfoData = data
                // Any exception here, such as a null platformPDtos, a null platAdsId or a
                // non-numeric platAdsId, ends the load with onAdFailed 9919, as an empty list does.
                try {
                    adInfoData.adsInfoPDtos?.let {
                        if (it.size > 0) {
                            val adsInfoPDtos = it[0]
                            adsInfoPDtos.detailPDtos?.let { detailPDtos ->
                                if (detailPDtos.size > 0) {
                                    val listDetailPDtos = detailPDtos[0]
                                    listDetailPDtos.detailPDtos?.let { returnDetailPDtos ->
                                        if (returnDetailPDtos.size > 0) {
                                            val listDetail = returnDetailPDtos[0]
                                            var platAdsId = listDetail.platAdsId
                                            var mediaId: String = ""

                                            // 取与该广告位平台对应的 appKey
                                            adInfoData.platformPDtos!!.forEach { platformPDto ->
                                                if (TextUtils.equals(platformPDto.platformId, listDetail.platformId)) {
                                                    // No break ends the loop, so if several platforms
                                                    // share the platformId, the last match's appKey is
                                                    // used.
                                                    mediaId = platformPDto.appKey
                                                }
                                            }

                                            // The flag lives on the AdsManger singleton, so only
                                            // the first load across all instances calls init. The
                                            // appKey from that first load stays in effect even if
                                            // a later ad position maps to a different platform.
                                            if (!AdsManger.getInstance().hasKSInit) {
                                                val sdkConfig = SdkConfig.Builder()
                                                    .appId(mediaId)
                                                    .showNotification(true)
                                                    .build()
                                                KsAdSDK.init(context, sdkConfig)
                                                AdsManger.getInstance().hasKSInit = true
                                            }

                                            val sceneImpl = KsScene.Builder(platAdsId!!.toLong()).build()
                                            val contentPage = KsAdSDK.getLoadManager().loadContentPage(sceneImpl)

                                            // The caller receives the content page as a fragment
                                            // and is responsible for showing it.
                                            listener.onSuccess(contentPage.fragment)

                                            //上报行为
                                            AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, platAdsId, ActionKeyEnum.ACT_KEY3.code, "1")
                                            // Returning here skips the failure callback below, so
                                            // a successful load never also reports 9919.
                                            return
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (ex: Exception) {

                }
                listener.onAdFailed(AdError.parseErr("9919"))
            }
        })

        //上报行为
        AdSdkHttp.httpRequest(AdInitConfig.appId, adsId, null, ActionKeyEnum.ACT_KEY2.code, "1")
    }
}
