package com.wj.richmob.helper.listener;

import android.content.Context;

import java.util.List;

public interface ImageRewardListener {

    void onAdClose();

    void onAdShow(Context context);

    void onAdBarClick();

    void onAdError(String error);

    void onAdLoad();

    void onVideoCompleted(String adTitle, String adIconUrl, String adDescp, String actionUrl,
                          String actionTitle, String videoPath, int createdBy, String errCallBackUrl,
                          List<String> addTrackUrlList, List<String> adTitleList,
                          List<String> adDescpList, List<String> adIconUrlList,
                          List<String> adMainPicList, List<String> actionUrlList,
                          List<String> btnTitleList, List<String> moreActionOptionList,
                          List<String> effectReportUrlList, List<String> isAction);

    void onRewardVertify(String transId);

    void requestNext();

    void showDialog();
}
