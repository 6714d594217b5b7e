/* Stand-in for the Beizi ad SDK's native listener (com.beizi.fusion.NativeAdListener). */
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdClick();

    void onAdClosed();

    void onAdClosed(View view);

    void onAdFailed(int errorCode);

    void onAdLoaded(View view);

    void onAdShown();
}
