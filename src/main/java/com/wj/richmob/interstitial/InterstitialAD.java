/*
 * Gives apps an interstitial ad handle. The constructor checks and stores the activity, slot id
 * and listener; load asks RichApiProcesser for an InterstitialHeadAd and records any bid price;
 * show displays that ad. Calls must go construct, load, then show, and every step swallows thrown
 * errors.
 */
package com.wj.richmob.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.wj.richmob.common.IInterstitialAdListener;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.SelfApiListener;
import com.wj.richmob.process.RichApiProcesser;
import com.wj.richmob.util.RichConstant;

public class InterstitialAD implements InterstitialParameter {
    private static final String TAG = "ArInterstitialAD1.0";
    private String adSlotId;
    /**
     * Bid price reported through rtbPrice during load. It stays 0 until that callback arrives, and
     * getECPM returns it.
     */
    private int price;
    private Activity activity;
    private IInterstitialAdListener adListener;
    private InterstitialHeadAd interstitialHeadAd;
    public InterstitialAD(Activity activity, String adSlotId, IInterstitialAdListener adListener){
        try {
            // Both the activity and a non-empty slot id are required. Otherwise the listener gets
            // onNoAd and every field stays unset, so a later load passes nulls.
            if (activity == null || TextUtils.isEmpty(adSlotId)) {
                if (adListener!=null)adListener.onNoAd("有必须参数为空");
                return;
            }
            this.activity = activity;
            this.adSlotId = adSlotId;
            this.adListener = adListener;
            RichConstant.initLoad();
        }catch (Throwable throwable){

        }
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public int getECPM() {
        return price;
    }

    @Override
    public Activity getInterstitialAct() {
        return activity;
    }

    @Override
    public IInterstitialAdListener getInterstitialListener() {
        return adListener;
    }

    /*
     *Load InterstitialAD
     */
    public void load(){
        LogTag.d(TAG,"load");
        try {
            interstitialHeadAd= new RichApiProcesser(activity).interstitialApi(activity,adSlotId,new SelfApiListener() {
                @Override
                public void successAd() {

                }

                @Override
                public void rtbPrice(int ecpm) {
                    price=ecpm;
                }
            },adListener);
        }catch (Throwable throwable){

        }
    }

    /*
     *show interstitialAD
     */

    public void show(){
        LogTag.d(TAG,"show");
        try {
            // Does nothing when load has not run or produced no ad.
            if (interstitialHeadAd!=null)interstitialHeadAd.interstitialShow();
        }catch (Throwable throwable){

        }
    }
}
