/*
 * Native express callbacks: base events plus render failure and render success.
 */
package com.wj.mobads.manager.center.nati;

import com.wj.mobads.manager.itf.BaseADListener;

public interface NativeExpressListener extends BaseADListener {

    void onAdRenderFailed();

    void onAdRenderSuccess();
}
