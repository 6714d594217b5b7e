/*
 * Wraps a RichSspNativeAd. The constructor creates it only when context, parent and accessId are
 * all non-null, then wires the callbacks and the container, and nativeShow asks it to display.
 * When any of the three is null, both steps do nothing.
 */
package com.wj.richmob.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeHeadAd {
    private AfterGetNativeIBiz ad;


    public NativeHeadAd(Activity context, ViewGroup parent, NativeParentIBiz iBiz, String accessId) {

        if (context != null && parent != null && accessId != null ) {
            ad = new RichSspNativeAd(context, accessId );

            ad.setListener(iBiz);
            ad.addParentGroup(parent);

        }
    }


    public void nativeShow() {
        if (ad != null) {
            ((RichSspNativeAd) ad).showAd();
        }
    }

}
