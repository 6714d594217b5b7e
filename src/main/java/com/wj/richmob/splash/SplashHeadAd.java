package com.wj.richmob.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashHeadAd {
    private AfterGetSplashIBiz ad;

    /**
     * With a null context or slot id, ad stays null and both splashShow methods do nothing.
     */
    public SplashHeadAd(Activity context, ViewGroup viewGroup, SplashParentIBiz biz, String slotID) {
        if (context == null || slotID == null) {
            return;
        }
        ad = new RichSspSplashAd(context, slotID);
        ad.setListener(biz);
        ad.addParentGroup(viewGroup);
    }

    public void splashShow() {
        // The cast holds because the constructor only ever assigns a RichSspSplashAd.
        if (ad != null) {
            ((RichSspSplashAd) ad).showAd();
        }
    }

    public void splashShow(ViewGroup viewGroup) {
        if (ad != null) {
            ((RichSspSplashAd) ad).showAd(viewGroup);
        }
    }
}
