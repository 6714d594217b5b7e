/*
 * Runs a block on the main thread, inline when already there and otherwise posted to run later.
 */
package com.wj.mobads.manager.utils

import android.os.Handler
import android.os.Looper

object WJUtil {
    /**
     * 切换到主线程执行，已在主线程时直接执行
     */
    fun switchMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
