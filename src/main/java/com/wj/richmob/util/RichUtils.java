/*
 * Static helpers around the app's own package and the package manager: version and label of this
 * app, screen size, whether a package is installed, the files in a directory and the package name
 * inside an APK file. Most lookups return 0, null or false on failure instead of throwing.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichUtils {

    public static String getOaid(Context context) {
        // The context is not used; the value already stored in RichConstant.MIITID is returned.
        return RichConstant.MIITID;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Throwable t) {
            return null;
        }
    }

    public static int getWindowWidth(Context context) {
        // Pixel sizes for the current configuration, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Any package that is found counts as installed; only NameNotFoundException maps to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Full paths of the files in dir, or null when dir is not a readable directory.
     */
    public static List<String> getFilesAllName(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return null;
        List<String> names = new ArrayList<>();
        for (File f : files) {
            // Subdirectories are skipped and not searched; an empty directory gives an empty list.
            if (f.isFile()) names.add(f.getAbsolutePath());
        }
        return names;
    }

    public static String GetApkInfoPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which
        // becomes a null name.
        return info == null ? null : info.packageName;
    }
}
