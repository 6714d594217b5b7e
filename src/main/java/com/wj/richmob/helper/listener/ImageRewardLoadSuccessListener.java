package com.wj.richmob.helper.listener;

import android.content.Context;

import com.wj.richmob.entity.ApiEntity;

public interface ImageRewardLoadSuccessListener {

    void onAdLoad(ApiEntity entity);

    /**
     * orientation is RichConstant.VERTICAL (2) for portrait, anything else for landscape.
     */
    void onAdShow(Context context, int orientation);

    void requestNext(String error);
}
