/*
 * Debug logging that prints only while RichConstant.showLog is true.
 */
package com.wj.richmob.helper;

import android.util.Log;

import com.wj.richmob.util.RichConstant;

public class LogTag {

    public static void d(String tag, String msg) {
        // valueOf turns a null message into the text "null".
        if (RichConstant.showLog) Log.d(tag, String.valueOf(msg));
    }

    public static void net(String msg) {
        d("RichMobNet", msg);
    }
}
