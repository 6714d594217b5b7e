/*
 * Keeps a per-day reward counter in shared preferences as a JSON string under one key, holding a
 * count and the epoch-millisecond time of the last write. addRewardNum increments it and restarts
 * at 1 when the stored time is not from today. clearRewardNum writes a zero count, and
 * getRewardInfo reads the count back but reports 0 once the day has changed.
 */
package com.wj.mobads.manager.utils;

import android.text.TextUtils;

import com.wj.mobads.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdUtil {
    public static void addRewardNum() {
        long currentTime = System.currentTimeMillis();
        SpUtil spUtil = SpUtil.INSTANCE;
        String rewardInfoStr = spUtil.getString("SDK_REWARD_NUM_JSON");
        if (!TextUtils.isEmpty(rewardInfoStr)) {
            try {
                JSONObject jsonObject = new JSONObject(rewardInfoStr);
                // If the stored JSON is malformed or lacks either key, this throws, and the saved
                // value is left as it was.
                int rewardNum = jsonObject.getInt("rewardNum");
                long rewardDate = jsonObject.getLong("rewardDate");
                JSONObject newRewardJsonObject = new JSONObject();
                newRewardJsonObject.put("rewardDate", currentTime);
                // Rolls over by calendar day: a count of 3 stored yesterday becomes 1, while a
                // count of 3 stored earlier today becomes 4.
                if (isNow(new Date(rewardDate))) {
                    newRewardJsonObject.put("rewardNum", rewardNum + 1);
                } else {
                    newRewardJsonObject.put("rewardNum", 1);
                }
                spUtil.saveString("SDK_REWARD_NUM_JSON", newRewardJsonObject.toString());
            } catch (JSONException e) {
            }
        } else {
            JSONObject rewardJsonObject = new JSONObject();
            try {
                rewardJsonObject.put("rewardDate", currentTime);
                rewardJsonObject.put("rewardNum", 1);
                spUtil.saveString("SDK_REWARD_NUM_JSON", rewardJsonObject.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void clearRewardNum() {
        long currentTime = System.currentTimeMillis();
        JSONObject rewardInfo = new JSONObject();
        try {
            rewardInfo.put("rewardDate", currentTime);
            rewardInfo.put("rewardNum", 0);
            SpUtil.INSTANCE.saveString("SDK_REWARD_NUM_JSON", rewardInfo.toString());
        } catch (JSONException e) {

        }
    }

    public static int getRewardInfo() {
        String rewardInfoStr = SpUtil.INSTANCE.getString("SDK_REWARD_NUM_JSON");
        if (!TextUtils.isEmpty(rewardInfoStr)) {
            try {
                JSONObject jsonObject = new JSONObject(rewardInfoStr);
                // A stale count is reported as 0 without being rewritten; the next addRewardNum
                // then resets it to 1.
                return isNow(new Date(jsonObject.getLong("rewardDate"))) ? jsonObject.getInt("rewardNum") : 0;
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    // True when the given date falls on today's calendar day.
    public static boolean isNow(Date date) {
        Date now = new Date();
        // The formatter uses the default time zone, so "today" follows the device's local calendar
        // day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = dateFormat.format(now);
        String dateStr = dateFormat.format(date);
        return dateStr.equals(nowStr);
    }
}
