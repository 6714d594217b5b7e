/*
 * Splash callbacks: load, no-fill with reason, show, click and dismissal.
 */
package com.wj.richmob.common;

public interface ISplashAdListener {

    void onAdLoad();

    void onNoAd(String reason);

    void onAdShow();

    void onClick();

    void onAdDismissed();

}
