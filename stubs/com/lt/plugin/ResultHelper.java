/*
 * Stand-in for the host's result helper (com.lt.plugin.ResultHelper): builds the JSON result the
 * host hands back to the page, keeps it in RESULTS, prints it and passes it to the callback.
 */
package com.lt.plugin;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ResultHelper {

    public static final List<JSONObject> RESULTS = new CopyOnWriteArrayList<>();

    private ResultHelper() {
    }

    public static int newId() {
        return View.generateViewId();
    }

    public static void send(int code, String message, PluginCallback callback) {
        try {
            send(new JSONObject().put("code", code).put("msg", message), callback);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void send(JSONObject args, PluginCallback callback) {
        RESULTS.add(args);
        System.out.println("host result: " + args);
        if (callback != null) callback.callback(args);
    }
}
