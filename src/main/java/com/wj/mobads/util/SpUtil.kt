/*
 * Wraps one private SharedPreferences file. While AdSdk.application is unset, reads return null
 * and writes do nothing instead of throwing.
 */
package com.wj.mobads.util

import android.content.Context
import android.content.SharedPreferences
import com.wj.mobads.AdSdk

/**
 * 本地存储；AdSdk.init 之前读写均无效，读取返回 null
 */
object SpUtil {
    private const val NAME = "wj_mobads_sp"

    private fun sp(): SharedPreferences? = try {
        AdSdk.application.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    fun getString(key: String): String? = sp()?.getString(key, null)

    fun saveString(key: String, value: String) {
        // apply updates memory now and writes to disk in the background.
        sp()?.edit()?.putString(key, value)?.apply()
    }
}
