/*
 * Inputs for a splash request: listener, container view group, slot id and host activity.
 */
package com.wj.richmob.common;

import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashParameter {

    ISplashAdListener getSplashListener();

    ViewGroup getSplashViewGroup();

    String getAdSlotId();

    Activity getSplashAct();
}
