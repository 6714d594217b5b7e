/* Stand-in for the Baidu ad SDK's interstitial listener (com.baidu.mobads.sdk.api.ExpressInterstitialListener). */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onAdFailed(int errorCode, String msg);

    void onNoAd(int errorCode, String msg);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
