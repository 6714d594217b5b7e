/*
 * Callbacks that report a native ad's load, failure with a reason, display, click and dismissal.
 */
package com.wj.richmob.nativeexpress;

public interface INativeAdListener {

    void onAdLoad();

    void onNoAd( String reason );

    void onAdShow();

    void onClick();

    void onAdDismissed();

}
