/*
 * Starts the Kuaishou ad SDK once per app id, using shared AdsManger flags to skip repeat starts.
 * It also parses a supplier's slot id into the long the SDK takes.
 */
package com.wj.mobads.manager.plat.ks;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.wj.mobads.AdSdk;
import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.utils.WJLog;

public class KSUtil {
    /**
     * 初始化快手SDK，成功返回 true
     */
    public static boolean initAD(BaseSupplierAdapter adapter) {
        try {
            String appID = adapter.getAppID();
            if (TextUtils.isEmpty(appID)) {
                adapter.handleFailed("9901", "[KSUtil] initAD failed AppID null");
                WJLog.e("[KSUtil] initAD failed AppID null");
                return false;
            }
            WJLog.high("[KSUtil.initAD] KS appID：" + appID);
            AdsManger manger = AdsManger.getInstance();
            // Init runs again when no start is recorded, when the adapter disallows reuse, or when
            // the id differs from the last one. For example, switching from id A to id B re-runs
            // init.
            if (manger.hasKSInit && adapter.canOptInit() && appID.equals(manger.lastKSAID)) return true;
            WJLog.simple("[KSUtil] 开始初始化SDK");
            KsAdSDK.init(AdSdk.Companion.getApplication(), new SdkConfig.Builder().appId(appID).showNotification(true).build());
            // The flags are set only after init returns, so a throwing init leaves them unchanged
            // and reports 9901.
            manger.hasKSInit = true;
            manger.lastKSAID = appID;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            adapter.handleFailed("9901", "[KSUtil] initAD failed " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns 0 for a slot id that is empty, null or not a number.
     */
    public static long getADID(SdkSupplier supplier) {
        try {
            return Long.parseLong(supplier.adspotId);
        } catch (Exception e) {
            return 0;
        }
    }
}
