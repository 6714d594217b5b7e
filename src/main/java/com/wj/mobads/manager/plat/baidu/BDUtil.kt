/*
 * Checks that a supplier adapter has a Baidu app id and records that id in the shared AdsManger
 * state. No SDK call is made here, and an empty id reports 9901 and returns false.
 */
package com.wj.mobads.manager.plat.baidu

import android.text.TextUtils
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.WJLog

object BDUtil {
    /**
     * 百度广告位只需广告位id；此处校验并记录 appId，appId 为空时报失败并返回 false
     */
    fun initBDAccount(adapter: BaseSupplierAdapter): Boolean {
        try {
            val appID = adapter.getAppID()
            if (TextUtils.isEmpty(appID)) {
                adapter.handleFailed("9901", "[BDUtil] initAD failed AppID null")
                WJLog.e("[BDUtil] initAD failed AppID null")
                return false
            }
            WJLog.high("[BDUtil.initBDAccount] BD appID：$appID")
            // Skips re-recording when the same id is already recorded and the adapter allows
            // reuse. Any exception in this block is only printed, and the method still returns
            // true.
            if (AdsManger.getInstance().hasBDInit && adapter.canOptInit() && AdsManger.getInstance().lastBDAID == appID) return true
            AdsManger.getInstance().hasBDInit = true
            AdsManger.getInstance().lastBDAID = appID
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return true
    }
}
