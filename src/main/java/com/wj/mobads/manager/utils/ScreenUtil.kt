/*
 * Screen-size helpers that read the context's display metrics in pixels, and the C variants return
 * the same values. px2dip divides by density, so 720px at density 2.0 gives 360.
 */
package com.wj.mobads.manager.utils

import android.content.Context

object ScreenUtil {
    // 屏幕宽度，单位px
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    // 屏幕高度，单位px
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidthC(context: Context): Int = getScreenWidth(context)

    fun getScreenHeightC(context: Context): Int = getScreenHeight(context)

    // px 转 dp
    fun px2dip(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
