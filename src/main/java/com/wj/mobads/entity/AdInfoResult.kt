package com.wj.mobads.entity

/**
 * 接口返回结果模型
 */
data class AdInfoResult<T> (
        var code: Int = -1,
        var msg: String? = null,
        var data: T? = null
)
