/* Stand-in for the Beizi ad SDK's splash listener (com.beizi.fusion.AdListener). */
package com.beizi.fusion;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdShown();

    void onAdTick(long millisUntilFinished);
}
