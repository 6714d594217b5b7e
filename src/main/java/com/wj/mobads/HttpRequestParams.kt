/*
 * Holds a shared, settable user-agent string, null until assigned.
 */
package com.wj.mobads

object HttpRequestParams {
    var ua: String? = null
}
