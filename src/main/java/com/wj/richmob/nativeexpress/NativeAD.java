/*
 * Entry point for a native ad. The constructor checks and stores the activity, container, slot id
 * and listener. load() asks RichApiProcesser for a NativeHeadAd, and show() displays it. Calls
 * must go constructor, then load, then show; show before load does nothing because nativeHeadAd is
 * still null. The price passed through rtbPrice during loading is kept for getECPM. Every public
 * method after the constructor swallows any Throwable, so no exception reaches the caller.
 */
package com.wj.richmob.nativeexpress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.SelfApiListener;
import com.wj.richmob.process.RichApiProcesser;
import com.wj.richmob.util.RichConstant;

public class NativeAD implements INativeParameter {
    private static final String TAG = "ArNativeAD1.0";

    private Activity activity;

    private ViewGroup viewGroup;

    private String adSlotId;

    private INativeAdListener adListener;

    private int price;

    private NativeHeadAd nativeHeadAd;

    /**
     * If any required argument is missing, onNoAd is sent (when a listener was given) and the
     * constructor returns with every field left null.
     */
    public NativeAD(Activity act, ViewGroup viewGroup, String posId, INativeAdListener adListener){
        try{
            if (act == null || viewGroup==null || TextUtils.isEmpty(posId)) {
                if(adListener!=null){
                    adListener.onNoAd( "有必须参数为空" );
                }
                return;
            }
            this.activity = act;
            this.viewGroup = viewGroup;
            this.adSlotId = posId;
            this.adListener = adListener;

            // A failure in RichConstant.initLoad is ignored, so the container is still cleared
            // below.
            try{
                RichConstant.initLoad();
            }catch (Throwable throwable){

            }
            // Empties the container before any ad is placed in it.
            if(this.viewGroup!=null){
                this.viewGroup.removeAllViews();
            }
        }catch (Throwable throwable){

        }
    }


    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public Activity getNativeAct() {
        return activity;
    }

    @Override
    public INativeAdListener getNativeListener() {
        return adListener;
    }

    @Override
    public ViewGroup getNativeViewGroup() {
        return viewGroup;
    }

    /**
     * Must follow the constructor; the returned NativeHeadAd is what show() later displays.
     * adListener is passed through for lifecycle callbacks, while the inner SelfApiListener only
     * records the bid price.
     */
    public void load(){
        LogTag.d(TAG, "load");
        try{
            nativeHeadAd = new RichApiProcesser(activity).nativeApi(activity, viewGroup, adSlotId, new SelfApiListener() {
                @Override
                public void successAd() {

                }

                @Override
                public void rtbPrice(int price) {
                    NativeAD.this.price = price;
                }
            }, adListener);
        }catch (Throwable throwable){

        }
    }
    /**
     * Returns 0 until rtbPrice has been called during load, and after that the last price
     * received.
     */
    public int getECPM() {
        return price;
    }
    public void show(){
        LogTag.d(TAG, "show");
        try{
            if(nativeHeadAd!=null){
                nativeHeadAd.nativeShow();
            }
        }catch (Throwable throwable){

        }
    }
}
