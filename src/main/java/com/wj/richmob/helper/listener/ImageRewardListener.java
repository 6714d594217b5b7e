/*
 * Callbacks that a reward ad sends to its host: close, show, bar click, error and load events,
 * plus the data handed over when the video completes.
 */
package com.wj.richmob.helper.listener;

import android.content.Context;

import java.util.List;

public interface ImageRewardListener {

    void onAdClose();

    void onAdShow(Context context);

    void onAdBarClick();

    void onAdError(String error);

    void onAdLoad();

    /**
     * Carries in one call the end page's texts and image URLs, the deep link, interaction type and
     * click page, and every list of tracking URLs.
     */
    void onVideoCompleted(String packageName, String endImgUrl, String endIconUrl, String endDesc,
                          String endButtonUrl, String deepLink, int interactionType, String clickPage,
                          List<String> downloadUrl, List<String> downloadedUrl,
                          List<String> win_notice_url, List<String> clickUrls,
                          List<String> installTrackingUrls, List<String> installedTrackingUrls,
                          List<String> deeplinkTrackingUrls, List<String> deepNoInstalledUrls,
                          List<String> deepInstalledUrls, List<String> openDpTrackingUrls);

    void onRewardVertify(String transId);

    void requestNext();

    void showDialog();
}
