package com.wj.richmob.common;

import android.app.Activity;

/**
 * RichApiProcesser calls these on a fresh instance of a reward activity, so they act on the
 * activity's static state.
 */
public interface RichRewardActListener {

    void finishRewoard();

    void showDialog(RichRewardDialogListener listener);

    Activity getRewardContex();
}
