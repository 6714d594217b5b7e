/*
 * Initialises the BeiZi SDK on behalf of any supplier adapter and keeps the init state in the
 * AdsManger singleton as hasBzInit and lastBzAID. It also acts as a SplashPlusManager.ZoomCall
 * whose zoomOut only logs an error.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity
import android.text.TextUtils

import com.beizi.fusion.BeiZis
import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class BzUtil : SplashPlusManager.ZoomCall {
    companion object {
        /**
         * 初始化SDK，AppID 为空时报失败并返回 false
         */
        fun initBz(adapter: BaseSupplierAdapter): Boolean {
            try {

                val hasBzInit = AdsManger.getInstance().hasBzInit
                val lastBzAID = AdsManger.getInstance().lastBzAID

                val appID = adapter.getAppID()
                // An empty AppID fails the adapter and returns false, and the Bz adapters use that
                // result to stop loading.
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[BzUtil] initAD failed AppID null")
                    WJLog.e("[BzUtil] initAD failed AppID null")
                    return false
                }
                WJLog.high("[BzUtil.initBzAccount] Bz appID：$appID")

                //初始化逻辑
                //新id初始化
                val isSameAID = lastBzAID.equals(appID)
                // BeiZis.init runs again when no init has happened yet, when canOptInit returns
                // false, or when the AppID differs from the stored one. For example, after an init
                // with A, a call with A skips init, while a call with B re-initialises and stores
                // B.
                if (!hasBzInit || !adapter.canOptInit() || !isSameAID) {
                    WJLog.simple("[BzUtil] 开始初始化SDK")
                    BeiZis.init(AdSdk.application, appID)
                    AdsManger.getInstance().hasBzInit = true
                    AdsManger.getInstance().lastBzAID = appID
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            return true
        }
    }

    override fun zoomOut(activity: Activity?) {
        WJLog.e("[BzUtil] not support zoomOut")
    }
}
