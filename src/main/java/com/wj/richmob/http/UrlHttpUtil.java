/*
 * Small asynchronous HTTP client whose GET and JSON POST helpers all go through request. request
 * runs the call on a shared thread pool, checks the status, converts the body through the callback
 * and posts either the result or a failure to the main looper. POST callers get JSON headers with
 * the shared user agent unless they pass their own map; GET requests send no extra headers.
 */
package com.wj.richmob.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wj.richmob.util.ByteStreams;
import com.wj.richmob.util.RichConstant;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests run on a worker thread; the callback runs on the main looper. A status outside 2xx or
 * an exception ends in onFailure (code -1 for an exception).
 */
public class UrlHttpUtil {

    /**
     * A cached pool makes a new thread for each concurrent request and reuses idle ones, so
     * parallel calls are not queued behind each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static Map<String, String> headerMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json;charset=utf-8");
        // The User-Agent header is left out when RichConstant.ua is null or empty, leaving
        // HttpURLConnection's own value.
        if (!TextUtils.isEmpty(RichConstant.ua)) map.put("User-Agent", RichConstant.ua);
        return map;
    }

    public static void postJson(String url, String json, CallBackUtil.CallBackString callBack) {
        postJson(url, json, headerMap(), callBack);
    }

    public static void postJson(String url, String json, Map<String, String> headers, CallBackUtil.CallBackString callBack) {
        request("POST", url, json, headers, callBack);
    }

    public static void get(String url, CallBackUtil.CallBackString callBack) {
        request("GET", url, null, null, callBack);
    }

    public static void getBitmap(String url, CallBackUtil.CallBackBitmap callBack) {
        request("GET", url, null, null, callBack);
    }

    private static <T> void request(final String method, final String url, final String body,
                                    final Map<String, String> headers, final CallBackUtil<T> callBack) {
        // The handler is bound to the main looper rather than the caller's thread, so callbacks
        // reach the main thread whichever thread calls request.
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // Both limits are 10 seconds; a timeout throws and is reported through the
                    // catch below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            conn.setRequestProperty(e.getKey(), e.getValue());
                        }
                    }
                    // Only a non-null body turns on output, so GET requests never write a body;
                    // the body is sent as UTF-8 bytes.
                    if (body != null) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Integer division keeps 200 to 299: 204 / 100 = 2 passes, while 302 / 100 = 3
                    // fails with the message "HTTP 302".
                    if (code / 100 != 2) {
                        conn.disconnect();
                        fail(main, callBack, code, "HTTP " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    byte[] bytes = ByteStreams.toByteArray(in);
                    in.close();
                    conn.disconnect();
                    // An exception thrown by convert falls into the catch below and becomes
                    // onFailure with code -1, so onResponse is not called.
                    final T result = callBack.convert(bytes);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Throwable t) {
                    // Throwable also catches errors such as OutOfMemoryError while reading;
                    // onResponse runs later on the main thread, so its own exceptions are not
                    // caught here.
                    fail(main, callBack, -1, t.toString());
                }
            }
        });
    }

    /**
     * Failures are posted to the main looper like successes, so the callback sees both on the same
     * thread.
     */
    private static void fail(Handler main, final CallBackUtil<?> callBack, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }
}
