/*
 * Wraps one splash ad slot for the host app. The constructor checks the activity and slot id; if
 * either is missing it reports onNoAd and keeps nothing. Otherwise it stores the parameters and
 * empties the container. load() asks RichApiProcesser to build a SplashHeadAd and passes a
 * SelfApiListener whose rtbPrice callback stores the bid for getECPM. show() and containerShow()
 * hand off to that SplashHeadAd, so they only act after load() has set it. The ISplashParameter
 * getters return the stored parameters, and every failure is swallowed.
 */
package com.wj.richmob.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wj.richmob.common.ISplashAdListener;
import com.wj.richmob.common.ISplashParameter;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.SelfApiListener;
import com.wj.richmob.process.RichApiProcesser;
import com.wj.richmob.util.RichConstant;

public class SplashAD implements ISplashParameter {
    private static final String TAG = "ArSplashAD1.0";
    private Activity activity;
    private ViewGroup viewGroup;
    private String adSlotId;
    private SplashHeadAd splashHeadAd;
    private ISplashAdListener adListener;
    /**
     * Stays 0 until the processor reports a bid through rtbPrice.
     */
    private  int price;

    public SplashAD(Activity activity, ViewGroup viewGroup, String adSlotId, ISplashAdListener adListener) {
        try {
            if (activity==null||TextUtils.isEmpty(adSlotId)){
                if (adListener!=null){
                    adListener.onNoAd("有必须参数为空");
                }
                return;
            }
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.adSlotId = adSlotId;
            this.adListener = adListener;

            try {
                RichConstant.initLoad();
            } catch (Throwable ignored) {
            }
            if (this.viewGroup != null) {
                // A container reused from an earlier splash starts empty before the ad view is
                // attached.
                this.viewGroup.removeAllViews();
            }
        } catch (Throwable ignored) {
        }
    }

    public void load() {
        LogTag.d(TAG, "load" );
        try {
            splashHeadAd=new RichApiProcesser(activity).splashApi(activity, viewGroup, adSlotId, new SelfApiListener() {
                @Override
                public void successAd() {

                }

                @Override
                public void rtbPrice(int price) {
                    // The qualified name is needed because the parameter hides the field.
                    SplashAD.this.price=price;
                }
            }, adListener);
        } catch (Throwable ignored) {

        }
    }

    public void show() {
        LogTag.d(TAG, "show" );
        try {
           // Null until load() has returned, or if load() threw, in which case this call does
           // nothing.
           if (splashHeadAd!=null){
               splashHeadAd.splashShow();
           }
        } catch (Throwable ignored) {
        }
    }
    public void containerShow(ViewGroup viewGroup) {
        LogTag.d(TAG, "show" );
        try {
            if (splashHeadAd!=null){
                splashHeadAd.splashShow(viewGroup);
            }
        } catch (Throwable ignored) {
        }
    }

    public  int getECPM() {
        return price;
    }

    @Override
    public ISplashAdListener getSplashListener() {
        return adListener;
    }
    @Override
    public ViewGroup getSplashViewGroup() {
        return viewGroup;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public Activity getSplashAct() {
        return activity;
    }
}
