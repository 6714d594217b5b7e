/*
 * Callbacks for an interstitial's load, no-fill reason, show, click and dismissal.
 */
package com.wj.richmob.common;

public interface IInterstitialAdListener {

    void onAdLoad();

    void onNoAd(String reason);

    void onAdShow();

    void onClick();

    void onAdDismissed();

}
