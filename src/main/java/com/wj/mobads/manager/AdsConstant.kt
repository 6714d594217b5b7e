/*
 * Shared constants. Ad load statuses run from AD_STATUS_DEFAULT (-1) through LOADING 0,
 * LOAD_SUCCESS 1 and LOAD_FAILED 2 to NEED_SHOW 3. VALUE_NO_ECPM (-1) marks an adapter that gives
 * no price, and the SDK_TAG values name each supplier channel.
 */
package com.wj.mobads.manager

/**
 * Describe: 常量
 */
object AdsConstant {
    const val VALUE_NO_ECPM: Int = -1
    const val AD_STATUS_DEFAULT: Int = -1
    const val AD_STATUS_LOADING: Int = 0
    const val AD_STATUS_LOAD_SUCCESS: Int = 1
    const val AD_STATUS_LOAD_FAILED: Int = 2
    const val AD_STATUS_NEED_SHOW: Int = 3
    const val AD_NO_GROUP: Int = 0
    const val AD_BIDDING: Int = 2
    const val AD_PLATFORM_NOTIFY: Int = 2

    const val NOT_SUPPORT_SUPPLIER_TIPS: String = "未支持的SDK渠道，跳过该渠道加载。"

    const val DEFAULT_PERCENT: Double = 0.0

    // 各渠道的tag
    const val SDK_TAG_CSJ: String = "CSJ"
    const val SDK_TAG_YLH: String = "YLH"
    const val SDK_TAG_BAIDU: String = "BD"
    const val SDK_TAG_KS: String = "KS"
    const val SDK_TAG_TM: String = "TM"
    const val SDK_TAG_SIGMOB: String = "SIGMOB"
    const val SDK_TAG_HUYU: String = "HUYU"
    const val SDK_TAG_BZ: String = "BeiZi"
}
