/*
 * Declares top-level string constants whose values equal their own names: device and app
 * identifier keys first, then ad format names.
 */
package com.wj.mobads.entity

/**
 * 常量key
 * */
const val SDK_APPID:String = "SDK_APPID"
const val SDK_OAID: String = "SDK_OAID"
const val SDK_UUID: String = "SDK_UUID"
const val SDK_IMEI: String = "SDK_IMEI"
const val SDK_REWARD_NUM_JSON: String = "SDK_REWARD_NUM_JSON"

/**
 * Ad format names, one per ad type.
 */
const val OPEN_AD: String = "OPEN_AD"
const val INFORMATION_AD: String = "INFORMATION_AD"
const val FULL_VIDEO_AD: String = "FULL_VIDEO_AD"
const val REWARD_VIDEO_AD: String = "REWARD_VIDEO_AD"
const val BANNER_AD: String = "BANNER_AD"
const val INTERSTITIAL_AD: String = "INTERSTITIAL_AD"
