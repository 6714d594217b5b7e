package com.wj.richmob.common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the reward view group to the reward activity under the key the intent carries.
 */
public class RichRewardGroupContext {

    public static Map<String, View> rewardMap = new HashMap<>();
}
