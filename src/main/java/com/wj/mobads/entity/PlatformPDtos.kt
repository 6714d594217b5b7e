/*
 * Holds one ad platform's id plus its developer key and secret.
 */
package com.wj.mobads.entity

data class PlatformPDtos(
    var platformId: String = "",  // 平台id
    var appKey: String = "",  // 平台开发者id或者key
    var appSecret: String = ""  // 平台开发者密钥或者秘钥
)
