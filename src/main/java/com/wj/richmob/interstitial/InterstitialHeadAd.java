/*
 * Builds an RtbInterstitialAd from the activity and oid, hands it the parent callbacks, and
 * attaches it to the activity before any show.
 */
package com.wj.richmob.interstitial;

import android.app.Activity;

public class InterstitialHeadAd {
    private AfterGetInterstitialIBiz ad;

    public InterstitialHeadAd(Activity activity, InterstitialParentIBiz parent, String oid) {
        // A null activity or oid leaves ad null, so interstitialShow then does nothing.
        if (activity == null) {

        } else if (oid == null) {

        } else {
            this.ad = new RtbInterstitialAd(activity, oid);
            this.ad.setListener(parent);
            this.ad.addParentGroup(activity);
        }
    }

    public void interstitialShow() {
        if (this.ad != null) {
            ((RtbInterstitialAd) this.ad).showAd();
        }
    }
}
