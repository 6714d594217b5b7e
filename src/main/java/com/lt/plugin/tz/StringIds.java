/*
 * Re-exports three string resource ids from the app's R class for plugin code.
 */
package com.lt.plugin.tz;

import com.skyz.ymzc.R;

public final class StringIds {
    public static final int p_tz_appid = R.string.p_tz_appid;
    public static final int p_tz_splash_uid = R.string.p_tz_splash_uid;
    public static final int p_tz_splash_type = R.string.p_tz_splash_type;
}
