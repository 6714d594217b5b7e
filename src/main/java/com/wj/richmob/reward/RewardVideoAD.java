/*
 * Wraps one reward-video ad slot. The constructor keeps the activity, slot id and listener only
 * when the activity is non-null and the slot id is non-empty; otherwise it reports onNoAd to the
 * listener and leaves the fields null. load() asks RichApiProcesser for a RichRewardViewHelper and
 * stores the bid price that arrives through rtbPrice, which getECPM then returns. show() displays
 * through that helper, so it must follow a successful load. Exceptions in each step are swallowed,
 * and load also logs them.
 */
package com.wj.richmob.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.wj.richmob.common.IRewardVideoAdListener;
import com.wj.richmob.common.IRewordParameter;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.SelfApiListener;
import com.wj.richmob.process.RichApiProcesser;

public class RewardVideoAD implements IRewordParameter {

    private Activity activity;
    private IRewardVideoAdListener ldRewardListener;
    private String adslotId;
    /**
     * Bid price from rtbPrice; stays 0 until load's callback delivers one.
     */
    private int price;
    /**
     * Null until load returns a helper, so show() before load, or after a failed load, does
     * nothing.
     */
    private RichRewardViewHelper arRewardViewHelper;

    public RewardVideoAD(Activity activity, String adslotId, IRewardVideoAdListener ldRewardListener) {
        try {
            if (activity != null && !TextUtils.isEmpty(adslotId)) {
                this.activity = activity;
                this.adslotId = adslotId;
                this.ldRewardListener = ldRewardListener;
            } else {
                if (ldRewardListener != null) {
                    ldRewardListener.onNoAd("有必须参数为空");
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public String getAdSlotId() {
        return adslotId;
    }


    /**
     * Returns 0 if no rtbPrice callback has run yet, for example when called right after
     * construction.
     */
    public int getECPM() {
        return price;
    }

    @Override
    public IRewardVideoAdListener getRewardListener() {
        return ldRewardListener;
    }


    @Override
    public Activity getRewordAct() {
        return activity;
    }

    public void load(){
        try {
            // The ad listener is passed straight through, so RichApiProcesser can report load and
            // show events to it. This callback only records the price.
            arRewardViewHelper = new RichApiProcesser(activity).rewardApi(adslotId, new SelfApiListener() {
                @Override
                public void rtbPrice(int ecpm) {
                    price = ecpm;
                }

                @Override
                public void successAd() {


                }
            }, ldRewardListener);
        } catch (Throwable t) {
            LogTag.d("ArRewardVideoAd", "广告初始化失败--" + t.toString());
        }
    }

    public void show(){
        try {
            if(arRewardViewHelper != null){
                arRewardViewHelper.showAd(activity);
            }
        } catch (Throwable t) {
        }
    }


    /**
     * Holds no resources of its own to release; the helper and activity references are left as
     * they are.
     */
    public void onDestroy() {

    }


}
