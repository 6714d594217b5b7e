/*
 * Builds the device and network parts of an ad request. Device fields copy values already stored
 * in RichConstant plus Build constants and the display size in pixels, so they are only as current
 * as RichConstant is at call time.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.wj.richmob.entity.RequestEntity;

public class DeviceInfoHelper {

    public static RequestEntity.DeviceBean getDeviceInfo(Context context) {
        RequestEntity.DeviceBean device = new RequestEntity.DeviceBean();
        // ua holds the system http.agent once RichMobSdk.init has run.
        device.setUa(RichConstant.ua);
        device.setOaid(RichConstant.MIITID);
        device.setOs("android");
        device.setOsv(Build.VERSION.RELEASE);
        device.setMake(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setIp(RichConstant.Ipv4);
        device.setBootMark(RichConstant.bootMark);
        device.setUpgradeMark(RichConstant.upgradeMark);
        device.setW(RichUtils.getWindowWidth(context));
        device.setH(RichUtils.getWindowHeight(context));
        return device;
    }

    /**
     * connectionType: 0 unknown or none, 1 wifi, 2 mobile, 3 other.
     */
    @SuppressWarnings("deprecation")
    public static RequestEntity.NetworkBean getNetWorkInfo(Context context) {
        RequestEntity.NetworkBean network = new RequestEntity.NetworkBean();
        int type = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // An active Wi-Fi link gives 1 and mobile data gives 2, while ethernet or VPN
                // gives 3; a network that exists but is not connected stays 0.
                type = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
            }
        } catch (Throwable ignored) {
        }
        // Any failure, such as a missing network-state permission, is swallowed above and leaves
        // type 0.
        network.setConnectionType(type);
        return network;
    }
}
