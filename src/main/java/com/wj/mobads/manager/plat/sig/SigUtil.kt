/*
 * Starts the Sigmob SDK for the adapters in this package. It records in AdsManger whether the SDK
 * has started and with which app ID, and every Sig adapter reads and writes that shared state.
 * Each adapter calls initSig at the start of its load and stops only on a false return. The
 * ZoomCall implementation only logs that zoom-out is not supported.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import android.text.TextUtils

import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class SigUtil : SplashPlusManager.ZoomCall {
    companion object{
        /**
         * The SDK is started once per app ID; init is repeated when the ID changes or when the
         * adapter disallows optimised init. Returns false once an empty AppID has been reported.
         */
        fun initSig(adapter: BaseSupplierAdapter): Boolean {
            // Any Throwable, including one from a null activity at the start call, is printed and
            // swallowed; the method then still returns true, so the adapter goes on to load.
            try {
                val mHasInit = AdsManger.getInstance().hasSIGInit
                val mSPLastID = AdsManger.getInstance().lastSIGAID
                val mAppID = adapter.getAppID()
                val mAppKey = adapter.getAppKey()
                if (TextUtils.isEmpty(mAppID)) {
                    adapter.handleFailed(
                        "9901",
                        "[SigUtil] initAD failed AppID null"
                    )
                    WJLog.e("[SigUtil] initAD failed AppID null")
                    // False is returned only for an empty AppID, and only after handleFailed has
                    // reported 9901.
                    return false
                }
                WJLog.high("[SigUtil.initSIGAccount] Sig appID：$mAppID")
                // Example: last ID "A" with current ID "B" gives false, so the SDK is started
                // again with "B".
                val mSPLastIDNotChange = mSPLastID.equals(mAppID)
                if (mHasInit && adapter.canOptInit() && mSPLastIDNotChange) return true

                WJLog.simple("[SigUtil] 开始初始化SDK")
                val selfActivity = adapter.getActivity()

                // The SDK is given the application context of the adapter's activity.
                WindAds.sharedAds().startWithOptions(selfActivity!!.applicationContext, WindAdOptions(mAppID,mAppKey))
                // Both flags are set only after startWithOptions returns without throwing, so a
                // failed start is tried again on the next load.
                AdsManger.getInstance().hasSIGInit = true
                AdsManger.getInstance().lastSIGAID = mAppID
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return true
        }
    }


    override fun zoomOut(activity: Activity?) {
        // Zoom-out is only logged, and nothing else happens.
        WJLog.e("[SigUtil] not support zoomOut")
    }
}
