package com.wj.mobads.manager.itf;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 统一回调
 */
public interface BaseADListener {

    /**
     * @apiNote 广告获取失败,发生在广告加载、广告展示
     */
    void onAdFailed(AdError error, SdkSupplier sdkSupplier);

    /**
     * @apiNote 广告获取成功，仅加载后回调
     */
    void onAdSucceed(SdkSupplier sdkSupplier);

    /**
     * @apiNote 广告成功展示，开屏/激励视频/全屏视频
     */
    void onAdExposure();

    /**
     * @apiNote 广告被点击，开屏/激励视频/全屏视频
     */
    void onAdClicked();

    /**
     * @apiNote 广告被关闭，开屏/激励视频/全屏视频
     */
    void onAdClose();
}
