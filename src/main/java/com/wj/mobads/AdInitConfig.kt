/*
 * Holds the SDK's process-wide settings and turns one ad slot's configuration into a JSON strategy
 * string. Building an AdInitConfig through Builder copies the debug flag and app id, and writes
 * the id into the shared companion field so later static reads of appId see it. When that field is
 * empty, the value stored under "SDK_APPID" is read instead. getRuleSingleData combines an
 * AdInfoData response with one chosen DetailPDto into a single rule and a single supplier.
 */
package com.wj.mobads

import android.annotation.SuppressLint
import android.text.TextUtils
import com.wj.mobads.entity.AdInfoData
import com.wj.mobads.entity.DetailPDto
import com.wj.mobads.util.SpUtil
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
class AdInitConfig(builder: Builder) {
    companion object {
        /**
         * Static, so every new AdInitConfig overwrites it, and the most recently built config wins
         * for all callers.
         */
        private var configAppId: String? = null
        val appId: String?
            get() = if (!TextUtils.isEmpty(configAppId)) configAppId else SpUtil.getString(
                "SDK_APPID"
            )

        const val URL_BASE = "https://a.adserver.example"

        const val URL_POINT = "$URL_BASE/sylas/sdk/track"

        const val URL_AD_CONFIG = "$URL_BASE/sylas/sdk/v2/ads/conf"

        const val URL_ERROR = "$URL_BASE/sylas/sdk/app/log/add"

        var oaid: String? = ""
        var imei: String? = ""
        var uuid: String? = ""
        var mediaAdId: String? = null
            private set
        /**
         * The output has one rule tagged "A" with sort [0] and percent 100. It points at index 0
         * of a one-element suppliers array, so that single supplier always receives all traffic.
         */
        fun getRuleSingleData(adsId: String, data: AdInfoData?, singleAd: DetailPDto): String {
            // Recorded before the null check, so mediaAdId is updated even when "" is returned.
            mediaAdId = adsId
            if (data == null) {
                return ""
            }
            val platformPDtos = data.platformPDtos
            val dataJsonObject = JSONObject()
            val rulesJsonArray = JSONArray()
            val rulesJsonObject = JSONObject()
            rulesJsonObject
                .put("tag", "A")
            val sortArray = JSONArray()
            sortArray.put(0)

            rulesJsonObject
                .put("sort", sortArray)
            rulesJsonObject
                .put("percent", 100)
            rulesJsonArray.put(rulesJsonObject)
            val suppliersJsonArray = JSONArray()
            val suppliersJsonObject = JSONObject()
            suppliersJsonObject
                .put("tag", singleAd.platformId)
            suppliersJsonObject
                .put("mediaAdId", adsId)
            suppliersJsonObject
                .put("adspotId", singleAd.platAdsId)
            suppliersJsonObject
                .put("bidding", singleAd.bidding)
            suppliersJsonObject
                .put("priceFloor", singleAd.priceFloor)
            suppliersJsonObject
                .put("timeout", singleAd.timeout)
            suppliersJsonObject
                .put("platformNotify", singleAd.platformNotify)
            suppliersJsonObject
                .put("id", singleAd.id)
            val adsInfoPDtos = data.adsInfoPDtos

            // Only the first entry's adType is used; when the list is null or empty, the adType
            // key is left out.
            if (adsInfoPDtos != null && adsInfoPDtos.size > 0) {
                val adsInfoPDto = adsInfoPDtos[0]
                suppliersJsonObject
                    .put("adType", adsInfoPDto.adType)
            }
            suppliersJsonObject
                .put("index", 0)
            // When data is non-null, platformPDtos must be non-null too, or the !! throws. If
            // several entries share the platformId, put overwrites and the last match's keys
            // remain; with no match, appId and appSecret are absent.
            for (platformPDto in platformPDtos!!) {
                if (TextUtils.equals(singleAd.platformId, platformPDto.platformId)) {
                    suppliersJsonObject
                        .put("appId", platformPDto.appKey)
                    suppliersJsonObject
                        .put("appSecret", platformPDto.appSecret)
                }
            }
            suppliersJsonArray.put(suppliersJsonObject)
            dataJsonObject
                .put("rules", rulesJsonArray)
            dataJsonObject
                .put("suppliers", suppliersJsonArray)
            return dataJsonObject.toString()
        }
    }

    val isDebug: Boolean

    val appId: String?
        get() = configAppId

    init {
        isDebug = builder.debug
        // Construction has a side effect: it changes the static appId seen by every caller.
        configAppId = builder.appId
    }

    class Builder {
        var debug = false
            private set

        // Falls back to the app id saved by an earlier initialisation
        var appId: String? = null
            get() = if (!TextUtils.isEmpty(field)) field else SpUtil.getString(
                "SDK_APPID"
            )
            private set

        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun build(): AdInitConfig {
            return AdInitConfig(this)
        }
    }
}
