package com.wj.mobads.entity

import java.util.ArrayList

/**
 * 第三方广告平台集合列表
 */
data class DetailPDtos (
        var detailPDtos: ArrayList<DetailPDto>? = null,
        var timeout: Long = 0
)
