package com.wj.richmob.interstitial;

import android.app.Activity;

import com.wj.richmob.common.IInterstitialAdListener;

/**
 * 插屏广告需要获取的参数
 */
public interface InterstitialParameter {
    /*
     * 获取广告位id
     */
    String getAdSlotId();


    /*
     * 获取展示广告的Activity
     */

    Activity getInterstitialAct();

    /*
     * 获取监听器
     */
    IInterstitialAdListener getInterstitialListener();

}
