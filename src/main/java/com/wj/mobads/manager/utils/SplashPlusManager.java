/*
 * Holds only a callback type for zooming a splash out.
 */
package com.wj.mobads.manager.utils;

import android.app.Activity;

/**
 * 开屏点睛（缩小）管理
 */
public class SplashPlusManager {
    public interface ZoomCall {
        void zoomOut(Activity activity);
    }
}
