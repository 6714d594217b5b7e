/*
 * Reward-video callbacks: load, no-fill reason, show, click, close, completion and reward message.
 */
package com.wj.richmob.common;

public interface IRewardVideoAdListener {

    void onAdLoad();

    void onNoAd(String reason);

    void onAdShow();

    void onClick();

    void onAdClose();

    void onVideoComplete();

    void onRewarded(String msg);

}
