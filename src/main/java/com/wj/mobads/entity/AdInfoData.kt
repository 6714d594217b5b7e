package com.wj.mobads.entity

import java.util.ArrayList

/**
 * 广告配置数据模型
 */
data class AdInfoData(
        var platformPDtos: ArrayList<PlatformPDtos>? = null,
        var adsInfoPDtos: ArrayList<AdsInfoPDtos>? = null
)
