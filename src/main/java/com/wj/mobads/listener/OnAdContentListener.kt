/*
 * Callback contract that receives either the loaded content Fragment or an AdError on failure.
 */
package com.wj.mobads.listener

import androidx.fragment.app.Fragment
import com.wj.mobads.manager.model.AdError

/**
 * Describe: 管理器返回API
 */
interface OnAdContentListener {
    fun onSuccess(fragment: Fragment)
    fun onAdFailed(adError: AdError)
}
