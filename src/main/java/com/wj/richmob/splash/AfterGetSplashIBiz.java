package com.wj.richmob.splash;

import android.view.ViewGroup;

/**
 * SplashHeadAd calls setListener before addParentGroup; the group may be null.
 */
public interface AfterGetSplashIBiz {

    void setListener(SplashParentIBiz iBiz);

    void addParentGroup(ViewGroup group);
}
