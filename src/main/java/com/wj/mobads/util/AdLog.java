/*
 * Writes an error log under the caller's tag, but only when AdsManger debug is on.
 */
package com.wj.mobads.util;

import android.util.Log;

import com.wj.mobads.manager.AdsManger;

/**
 * 网络请求日志，仅调试模式输出
 */
public class AdLog {
    public static void e(String tag, String msg) {
        if (AdsManger.getInstance().debug) Log.e(tag, String.valueOf(msg));
    }
}
