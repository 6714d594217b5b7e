/*
 * Single callback that reports an express-ad load error as a message string.
 */
package com.wj.mobads.listener

interface OnLoadAdSdkExpressListener {
    fun onError(msg: String)
}
