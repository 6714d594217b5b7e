/*
 * A process-wide crash reporter: init installs the singleton as the default uncaught-exception
 * handler and remembers the previous one. On a crash, the stack traces of the exception and each
 * of its causes are collected into error_log. That text is wrapped in JSON with the package name
 * and error code -2, then posted to RichConstant.URL_ERROR with callbacks that ignore the outcome.
 * The process is then killed after a 2-second pause.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.text.TextUtils;

import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    private static CrashHandlerUtils instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private String error_log;

    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandlerUtils() {

    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static CrashHandlerUtils getInstance() {
        if (instance == null)
            instance = new CrashHandlerUtils();
        return instance;
    }

    /**
     * The context is stored before the handler is installed, since handleException reads the
     * package name from it.
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous handler runs
        // only then and only if one existed; every other case ends in the pause and kill.
        if(!handleException(ex) && mDefaultHandler != null){
            mDefaultHandler.uncaughtException(thread, ex);
        }else{
            try{
                Thread.sleep(2000);
            }catch(InterruptedException e){
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

    private boolean handleException(Throwable ex) {
        if(ex == null)
            return false;
        // Must run before the JSON is built, because it fills error_log, which is read just below.
        saveCatchInfo2File(ex);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName",mContext.getPackageName());
            jsonObject.put("errorMessage",error_log);
            jsonObject.put("errorCode",-2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String error = jsonObject.toString();
        if((!TextUtils.isEmpty(error))){
            UrlHttpUtil.postJson(RichConstant.URL_ERROR, error, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String e) {

                }

                @Override
                public void onResponse(String response) {

                }
            });
        }

        return true;
    }

    /**
     * Always returns null; its only result is the text left in error_log.
     */
    private String saveCatchInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        // 通过扫描异常的根本原因
        Throwable cause = ex;
        while(cause != null){
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        error_log = sb.toString();
        return null;

    }

}
