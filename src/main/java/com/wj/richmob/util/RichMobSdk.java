/*
 * Keeps the application and sets RichConstant.ua from the system http.agent before
 * RichConstant.initLoad runs.
 */
package com.wj.richmob.util;

import android.app.Application;

public class RichMobSdk {

    public static Application application;

    public static void init(Application app) {
        application = app;
        RichConstant.ua = System.getProperty("http.agent", "");
        RichConstant.initLoad();
    }
}
