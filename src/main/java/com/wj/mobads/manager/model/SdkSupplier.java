/*
 * Serializable per-supplier config record. Every String field starts empty rather than null and
 * timeout starts at 5000, so readers see these defaults for any field that is never set.
 */
package com.wj.mobads.manager.model;

import java.io.Serializable;

/**
 * 渠道信息
 */
public class SdkSupplier implements Serializable {
    //渠道标识，对应 AdsConstant.SDK_TAG_*
    public String tag = "";
    public String id = "";
    public int bidding = 0;
    public int price = 0;
    public int priceFloor = 0;
    public String mediaAdId = "";
    public String adspotId = "";
    public String adType = "";
    public int platformNotify = 0;
    public long timeout = 5000;
    public int index = 0;
    public String appId = "";
    public String appSecret = "";
    public long rewardTime = 0;

    @Override
    public String toString() {
        // The text leaves out appId, appSecret and rewardTime, so logging a supplier does not
        // print them.
        return "SdkSupplier{tag='" + tag + "', id='" + id + "', adspotId='" + adspotId + "', mediaAdId='" + mediaAdId
                + "', bidding=" + bidding + ", price=" + price + ", priceFloor=" + priceFloor + ", timeout=" + timeout
                + ", adType='" + adType + "', platformNotify=" + platformNotify + ", index=" + index + "}";
    }
}
