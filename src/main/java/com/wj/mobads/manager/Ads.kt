/*
 * Global entry point that writes the debug flag, log level and splash auto-close setting onto the
 * AdsManger singleton. Each setter only stores its argument there, so any later reader of
 * AdsManger sees the new value.
 */
package com.wj.mobads.manager

import com.wj.mobads.manager.model.LogLevel

/**
 * Describe: 广告管理类
 */
object Ads {
    /**
     * 设置是否开启调试模式
     *
     * @param debug true表示开启调试模式，打印相关日志。
     * @param logLevel 日志等级
     */
    fun setDebug(debug: Boolean, logLevel: LogLevel?) {
        AdsManger.getInstance().debug = debug
        AdsManger.getInstance().logLevel = logLevel
    }

    /**
     * 设置开屏自动关闭时间
     */
    fun setSplashPlusAutoClose(splashPlusAutoClose: Int) {
        AdsManger.getInstance().splashPlusAutoClose = splashPlusAutoClose
    }

    val version: String
        get() = "5.7.0.6"
}
