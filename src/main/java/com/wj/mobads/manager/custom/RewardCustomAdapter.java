/*
 * Abstract adapter base that keeps its RewardVideoSetting and builds the extra data that goes with
 * a reward. extraInfo and extraInfoSig fill the same five keys from the same sources, one as a
 * JSON string and one as a map, so a key changed in one must be changed in the other.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdkHttp;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.reward.RewardVideoSetting;
import com.wj.mobads.util.MD5Util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频父类
 */
public abstract class RewardCustomAdapter extends BaseSupplierAdapter {

    public RewardVideoSetting rewardSetting;

    public RewardCustomAdapter(SoftReference<Activity> mActivity, RewardVideoSetting rewardSetting) {
        super(mActivity, rewardSetting);
        this.rewardSetting = rewardSetting;
    }

    /** 返回json形式的extraData **/
    public String extraInfo(String mediaData) {
        JSONObject json = new JSONObject();
        try {
            // rewardId is MD5Util.md5Decode over the uuid string concatenated with the supplier's
            // rewardTime.
            json.put("rewardId", MD5Util
                    .md5Decode(AdSdkHttp.INSTANCE.getUuid() + sdkSupplier.rewardTime));
            json.put("polAppId", AdInitConfig.Companion.getAppId());
            json.put("platAdsId", sdkSupplier.adspotId);
            json.put("uuId", AdSdkHttp.INSTANCE.getUuid());
            json.put("media_data", mediaData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** 返回参数形式的extraInfo **/
    public HashMap<String, Object> extraInfoSig(String mediaData) {
        // Unlike the JSON form, where org.json drops a key whose value is null, a null mediaData
        // or app id stays in this map as a null value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rewardId", MD5Util
                .md5Decode(AdSdkHttp.INSTANCE.getUuid() + sdkSupplier.rewardTime));
        map.put("polAppId", AdInitConfig.Companion.getAppId());
        map.put("platAdsId", sdkSupplier.adspotId);
        map.put("uuId", AdSdkHttp.INSTANCE.getUuid());
        map.put("media_data", mediaData);
        return map;
    }

    /**
     * Works like the full-screen version: skips a null setting and prints any Throwable from
     * adapterVideoCached.
     */
    public void handleCached() {
        try {
            if (rewardSetting != null) {
                rewardSetting.adapterVideoCached(sdkSupplier);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
