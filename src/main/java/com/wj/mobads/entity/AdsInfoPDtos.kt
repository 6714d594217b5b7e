package com.wj.mobads.entity

import java.util.ArrayList

/**
 * data 广告数据对象
 */
data class AdsInfoPDtos (
        var adsId: String? = "",
        var adType: String? = "",
        var countPoint: Int? = -1,
        var loadType: String? = "",
        var loadTypeId: String? = "",
        var detailPDtos: ArrayList<DetailPDtos>? = null,
        var bidingAdsDetailGroup: DetailPDtos? = null
)
