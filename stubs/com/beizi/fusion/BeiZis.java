/* Stand-in for the Beizi ad SDK's entry point (com.beizi.fusion.BeiZis): only the members the project calls. */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static Context context;
    private static String appId;

    public static void init(Context context, String appId) {
        BeiZis.context = context;
        BeiZis.appId = appId;
    }
}
