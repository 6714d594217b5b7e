/*
 * Lists the tracked action types; each constant pairs a numeric code with a dotted key string and
 * a Chinese description.
 */
package com.wj.mobads.entity

/**
 * 动作类型的key
 * */
enum class ActionKeyEnum (
        var code:Int?,
        var value: String?,
        var desc:String?
){
        /**
         * Codes 1 to 3 carry the appTrack prefix.
         */
        ACT_KEY1(1,"appTrack.initNum","SDK初始化"),
        ACT_KEY2(2,"appTrack.reqRealNum","真实请求数"),
        ACT_KEY3(3,"appTrack.successRealNum","真实成功数"),

        /**
         * Codes 21 to 28 carry the adsTrack prefix.
         */
        ACT_KEY21(21,"adsTrack.reqNum","请求数"),
        ACT_KEY22(22,"adsTrack.successNum","成功数"),
        ACT_KEY23(23,"adsTrack.showNum","展示数"),
        ACT_KEY24(24,"adsTrack.clickNum","点击数"),
        ACT_KEY25(25,"adsTrack.palyNum","播放时长"),
        ACT_KEY26(26,"adsTrack.changeNum","转化"),
        ACT_KEY27(27,"adsTrack.finishNum","完播"),
        ACT_KEY28(28,"adsTrack.rewardNum","奖励"),

}
