/*
 * Loads one reward video ad for an ad slot and later hands its display to an
 * ImageRewardLoadSuccessListener. The constructor builds the request JSON for the slot, posts it
 * to RichConstant.urlApi and keeps the parsed entity only when it holds a video. showAd must come
 * after onAdLoad: it passes the activity and that activity's orientation to onAdShow, and reports
 * an error through requestNext when nothing is loaded yet.
 */
package com.wj.richmob.reward;

import android.app.Activity;
import android.content.res.Configuration;

import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.RichRewardHelper;
import com.wj.richmob.helper.listener.ImageRewardLoadSuccessListener;
import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;
import com.wj.richmob.util.JsonUtil;
import com.wj.richmob.util.RequestJson;
import com.wj.richmob.util.RichConstant;

/**
 * Requests a reward video ad as soon as it is built. An answer with code 200 and a video goes to
 * onAdLoad, anything else to requestNext.
 */
public class RichRewardViewHelper {
    private static final String TAG = "RichRewardViewHelper";
    /**
     * Ad type sent for reward video (native 2, splash 3, interstitial 4).
     */
    private static final int TYPE = 5;
    private final ImageRewardLoadSuccessListener listener;
    /**
     * Set only by a successful response; it stays null after any failure, which showAd checks.
     */
    private ApiEntity apiEntity;

    public RichRewardViewHelper(Activity activity, String adslotId, final ImageRewardLoadSuccessListener listener) {
        this.listener = listener;
        try {
            // Errors while building or serializing the request are caught at the end and reported
            // through requestNext synchronously, before the constructor returns.
            String json = JsonUtil.getRequestBeanJson(new RequestJson().getRequestJson(activity, adslotId, TYPE));
            LogTag.d(TAG, "request  " + json);
            UrlHttpUtil.postJson(RichConstant.urlApi, json, UrlHttpUtil.headerMap(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    LogTag.d(TAG, "onFailure  " + error);
                    // Network errors and non-2xx statuses both end here with one fixed message;
                    // the detail, such as "HTTP 500", only goes to the log.
                    listener.requestNext("广告请求数据为空");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        LogTag.net(response);
                        ApiEntity entity = JsonUtil.getApiBean(response);
                        // All three checks are needed: code 200 with an ad but no video still goes
                        // to requestNext, with the code in the message.
                        if (entity.getCode() == 200 && entity.getAd() != null && entity.getAd().getVideo() != null) {
                            apiEntity = entity;
                            listener.onAdLoad(entity);
                        } else {
                            listener.requestNext("暂无广告数据：" + entity.getCode());
                        }
                    } catch (Throwable t) {
                        // Unparsable JSON from getApiBean lands here, so requestNext is called
                        // instead of the exception reaching the main thread.
                        listener.requestNext("广告请求异常");
                    }
                }
            });
        } catch (Throwable t) {
            listener.requestNext("广告请求异常");
        }
    }

    /**
     * Shows the loaded ad over the given activity, in the orientation that activity has now.
     */
    public void showAd(Activity activity) {
        if (apiEntity == null) {
            listener.requestNext("广告加载失败");
            return;
        }
        // Stored so the reward activity can fall back to this activity as its context before it
        // has started.
        RichRewardHelper.activity = activity;
        // Only ORIENTATION_LANDSCAPE maps to HORIZONTAL; portrait and undefined both give
        // VERTICAL.
        int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? RichConstant.HORIZONTAL : RichConstant.VERTICAL;
        listener.onAdShow(activity, orientation);
    }
}
