package com.wj.richmob.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeHeadAd {
    private AfterGetNativeIBiz image;


    /**
     * Without an activity, a parent and an access id, no ad is built and nativeShow() does
     * nothing.
     */
    public NativeHeadAd(Activity context, ViewGroup parent, NativeParentIBiz iBiz, String accessId) {

        if (context != null && parent != null && accessId != null ) {
            image = new RichSspNativeAd(context, accessId );

            image.setListener(iBiz);
            image.addParentGroup(parent);

        }
    }


    public void nativeShow() {
        if (image != null) {
            ((RichSspNativeAd) image).showAd();
        }
    }

}
