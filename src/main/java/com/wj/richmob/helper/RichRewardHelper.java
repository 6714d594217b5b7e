package com.wj.richmob.helper;

import android.app.Activity;

/**
 * The activity currently showing the reward video; the skip confirmation opens on it.
 */
public class RichRewardHelper {

    public static Activity activity;
}
