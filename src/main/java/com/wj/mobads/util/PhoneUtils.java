/*
 * Static device probes for ad requests: root and emulator heuristics, the developer-settings flag,
 * app and OS versions, and hardware ids. Probes that need a context take it from AdSdk's
 * application.
 */
package com.wj.mobads.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;

import java.io.File;

/**
 * 设备信息
 */
public class PhoneUtils {
    private static Context ctx() {
        return AdSdk.Companion.getApplication();
    }

    /**
     * Reports rooted when the build tags contain test-keys or any of four common su or Superuser
     * paths exists.
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String p : paths) {
            if (new File(p).exists()) return true;
        }
        return false;
    }

    /**
     * A single matching substring in the fingerprint, model, hardware or product is enough to
     * report an emulator.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static boolean isDevelopmentSettingsEnabled() {
        // A missing setting counts as 0, meaning disabled.
        return Settings.Global.getInt(ctx().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static String getAppVersionName() {
        try {
            // Returns null when the package lookup fails.
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        // A missing permission or any other failure yields an empty string rather than an
        // exception, and a null id also becomes empty.
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    // 无厂商 OAID 组件，使用媒体设置的值
    public static String getOaid(Context context) {
        // The context argument is not used.
        return AdInitConfig.Companion.getOaid();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        // Returns null when the setting is absent.
        return Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
