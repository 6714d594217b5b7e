/*
 * Process-wide uncaught-exception hook. It sends the stack trace and package name as JSON through
 * AdSdkHttp, waits, and then passes the crash to the handler it replaced.
 */
package com.wj.mobads.util;

import android.content.Context;

import com.wj.mobads.AdSdkHttp;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 捕获未处理异常，上报错误日志后交给原处理器
 */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    private static CrashHandlerUtils instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private CrashHandlerUtils() {
    }

    public static synchronized CrashHandlerUtils getInstance() {
        if (instance == null) instance = new CrashHandlerUtils();
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Not recording itself as the previous handler stops a second init from forwarding to
        // itself in an endless loop.
        if (current != this) mDefaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while reporting is swallowed, including a null context when init was never
        // called, so the previous handler still runs.
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.close();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("packageName", mContext.getPackageName());
            jsonObject.put("errorMessage", writer.toString());
            jsonObject.put("errorCode", -2);
            AdSdkHttp.INSTANCE.httpRequest(jsonObject.toString());
            // 给异步上报留出时间
            Thread.sleep(2000);
        } catch (Throwable ignored) {
        }
        // When there is no previous handler, the crash is not passed on.
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
    }
}
