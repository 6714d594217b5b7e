/*
 * Gives plugin code the app's native-ad layout resource id.
 */
package com.lt.plugin.tz;

import com.skyz.ymzc.R;

public final class LayoutIds {
    public static final int plg_general_native = R.layout.plg_general_native;
}
