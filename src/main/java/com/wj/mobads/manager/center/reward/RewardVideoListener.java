/*
 * Reward video callbacks: base events plus completion, reward and server reward info.
 */
package com.wj.mobads.manager.center.reward;

import com.wj.mobads.manager.itf.BaseADListener;

public interface RewardVideoListener extends BaseADListener {

    void onVideoComplete();

    void onAdReward();

    void onRewardServerInf(RewardServerCallBackInf inf);
}
