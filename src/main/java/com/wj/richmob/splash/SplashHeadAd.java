package com.wj.richmob.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashHeadAd {
    private AfterGetSplashIBiz image;

    /**
     * With a null context or slot id, image stays null and both splashShow methods do nothing.
     */
    public SplashHeadAd(Activity context, ViewGroup viewGroup, SplashParentIBiz biz, String slotID) {
        if (context == null || slotID == null) {
            return;
        }
        image = new RichSspSplashAd(context, slotID);
        image.setListener(biz);
        image.addParentGroup(viewGroup);
    }

    public void splashShow() {
        // The cast holds because the constructor only ever assigns a RichSspSplashAd.
        if (image != null) {
            ((RichSspSplashAd) image).showAd();
        }
    }

    public void splashShow(ViewGroup viewGroup) {
        if (image != null) {
            ((RichSspSplashAd) image).showAd(viewGroup);
        }
    }
}
