/*
 * Level-filtered logging under one tag. Each call prints only when debug is on and the configured
 * level is at least the call's level.
 */
package com.wj.mobads.manager.utils;

import android.util.Log;

import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.model.LogLevel;

/**
 * 日志输出，受 AdsManger 的 debug 与 logLevel 控制
 */
public class WJLog {
    private static final String TAG = "[WJLog] ";

    /**
     * A null logLevel turns all output off. The check compares the numeric level field of each
     * LogLevel.
     */
    private static boolean enable(LogLevel need) {
        AdsManger m = AdsManger.getInstance();
        return m.debug && m.logLevel != null && m.logLevel.level >= need.level;
    }

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        if (enable(LogLevel.DEFAULT)) Log.e(TAG, String.valueOf(msg));
    }

    public static void simple(String msg) {
        if (enable(LogLevel.SIMPLE)) Log.d(TAG, String.valueOf(msg));
    }

    public static void high(String msg) {
        if (enable(LogLevel.HIGH)) Log.d(TAG, String.valueOf(msg));
    }

    public static void max(String msg) {
        if (enable(LogLevel.MAX)) Log.d(TAG, String.valueOf(msg));
    }
}
