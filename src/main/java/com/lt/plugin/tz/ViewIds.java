/*
 * Gives plugin code the container view id, used for fragment lookup.
 */
package com.lt.plugin.tz;

import com.skyz.ymzc.R;

public final class ViewIds {
    public static final int container = R.id.container;
}
