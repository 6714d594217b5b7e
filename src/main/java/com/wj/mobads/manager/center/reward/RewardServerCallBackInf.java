package com.wj.mobads.manager.center.reward;

import java.io.Serializable;

/**
 * 激励视频服务端回调信息
 */
public class RewardServerCallBackInf implements Serializable {
}
