/*
 * Read-only view of what a native ad request needs: the slot id, the host activity, the lifecycle
 * listener and the container group.
 */
package com.wj.richmob.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

public interface INativeParameter {

    String getAdSlotId();//广告id

    Activity getNativeAct();//宿主Activity

    INativeAdListener getNativeListener();//生命周期

    ViewGroup getNativeViewGroup();//广告拉起Group
}
