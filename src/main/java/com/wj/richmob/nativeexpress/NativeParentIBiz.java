/*
 * Callbacks from the ad implementation to its owner: show, click, dismiss, load success or
 * failure, and bid price.
 */
package com.wj.richmob.nativeexpress;

public interface NativeParentIBiz {

    void onShow();

    void onClicked();

    void onDismiss();

    void onSuccess();

    void onFailed(String reason);

    void onRtbPrice(int price);
}
