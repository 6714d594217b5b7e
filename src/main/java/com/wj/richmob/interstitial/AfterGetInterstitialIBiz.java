/*
 * Contract for a fetched interstitial ad: receive its callback receiver, then attach to an
 * activity.
 */
package com.wj.richmob.interstitial;

import android.app.Activity;

public interface AfterGetInterstitialIBiz {
    void setListener(InterstitialParentIBiz interstitialParentIBiz);
    void addParentGroup(Activity act);
}
