package com.wj.mobads.entity

/**
 * 第三方广告平台信息
 */
data class DetailPDto (
        var platformId: String? = "",
        var platAdsId: String? = "",
        var level: Int = 0,
        var bidding: Int = 0,
        var priceFloor: Int = 0,
        var id: String = "",
        var timeout: Int = 5000,
        var platformNotify: Int = 1
)
