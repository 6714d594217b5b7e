/*
 * Callbacks a splash ad sends: load result, show, click, dismissal, bid price.
 */
package com.wj.richmob.splash;

public interface SplashParentIBiz {
    void onSuccess();
    void onFailed(String errorMsg);
    void onShow();
    void onClicked();
    void onDismiss();
    void onRtbPrice(int price);
}
