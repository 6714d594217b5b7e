/*
 * Starts the SDK. It stores the Application, persists the configured app id, installs the crash
 * handler, and then sends one request tagged with ACT_KEY1's code.
 */
package com.wj.mobads

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.util.CrashHandlerUtils
import com.wj.mobads.util.SpUtil

@SuppressLint("StaticFieldLeak")
class AdSdk {
    companion object {


        /**
         * lateinit, so reading it before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var application: Application
        @JvmStatic
        fun init(application: Application, config: AdInitConfig) {
            this.application = application
            getPlatInfo(config)
            config.isDebug
            //初始化捕捉异常
            CrashHandlerUtils.getInstance().init(application)
            // Not sent when getPlatInfo found no appId and logged the failure.
            if (TextUtils.isEmpty(AdInitConfig.appId)) return
            AdSdkHttp.httpRequest(
                AdInitConfig.appId, code = ActionKeyEnum.ACT_KEY1.code
            )
        }

        // 保存 appId
        @SuppressLint("MissingPermission")
        private fun getPlatInfo(config: AdInitConfig) {
            val appId: String? = config.appId
            if (TextUtils.isEmpty(appId)) {
                WJLog.simple("SDK初始化失败: 请检查appId是否为空")
                return
            }
            // Saving here lets Builder.appId and AdInitConfig.appId fall back to this id on later
            // runs when no id is configured.
            SpUtil.saveString("SDK_APPID", appId!!)
        }
    }
}
