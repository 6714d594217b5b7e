/*
 * Gates RichMob SDK initialization for every HuYu adapter by way of a flag on the shared AdsManger
 * instance. It also implements ZoomCall, but zoomOut only logs.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity

import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog
import com.wj.richmob.util.RichMobSdk

class HuYuUtil : SplashPlusManager.ZoomCall {

    override fun zoomOut(activity: Activity?) {
        WJLog.e("[HYUtil] not support zoomOut")
    }

    companion object {

        fun initHuYu(adapter: BaseSupplierAdapter) {
            try {
                val hasHuYuInit = AdsManger.getInstance().hasHuYuInit
                // Init is skipped only when the flag is set and the adapter's canOptInit allows
                // it; otherwise RichMobSdk.init runs again.
                if (hasHuYuInit && adapter.canOptInit()) {
                    return
                }

                RichMobSdk.init(AdSdk.application)
                // The flag is set only after init returns. A throw leaves it unset, is printed,
                // and the caller goes on to build its ad anyway.
                AdsManger.getInstance().hasHuYuInit = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
