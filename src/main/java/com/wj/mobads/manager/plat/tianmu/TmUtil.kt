/*
 * Initializes the Tianmu SDK for the Tianmu adapters, which call initTm before they create any SDK
 * ad object. Whether init has run and which AppID it last used are stored in AdsManger, and these
 * decide whether a repeat init can be skipped. The ZoomCall implementation does nothing.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import android.text.TextUtils
import com.tianmu.TianmuSDK
import com.tianmu.config.TianmuInitConfig
import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class TmUtil : SplashPlusManager.ZoomCall {
    companion object {
        /** AppID 为空时报失败并返回 false */
        fun initTm(adapter: BaseSupplierAdapter): Boolean {
            try {
                var hasAppInit = AdsManger.getInstance().hasTmInit
                var lastAppID = AdsManger.getInstance().lastTmAID
                val appID = adapter.appID
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[TmUtil] initAD failed AppID null")
                    WJLog.e("[TmUtil] initAD failed AppID null")
                    return false
                }
                WJLog.high("[TmUtil.initTmAccount] Tm appID：" + appID)
                val isSameId = lastAppID.equals(appID)
                // Init is skipped only when an earlier init ran, the adapter allows it through
                // canOptInit, and the AppID matches the last one. For example, going from AppID A
                // to B runs init again.
                if (hasAppInit && adapter.canOptInit() && isSameId) {
                    return true
                }
                WJLog.simple("[TmUtil] 开始初始化SDK")
                val config: TianmuInitConfig = TianmuInitConfig.Builder().appId(appID).debug(false).build()
                TianmuSDK.getInstance().init(AdSdk.application, config)
                // Both flags are set only after init returns without throwing, so a failed init is
                // not recorded as done.
                AdsManger.getInstance().hasTmInit = true
                AdsManger.getInstance().lastTmAID = appID
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return true
        }
    }

    override fun zoomOut(activity: Activity?) {}
}
