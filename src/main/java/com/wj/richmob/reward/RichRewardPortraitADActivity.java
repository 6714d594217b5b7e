package com.wj.richmob.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wj.richmob.common.RichRewardActListener;
import com.wj.richmob.common.RichRewardDialogListener;
import com.wj.richmob.common.RichRewardGroupContext;
import com.wj.richmob.helper.RichRewardHelper;

/**
 * Shows the reward view group kept under the intent's "map_key". RichApiProcesser calls the
 * listener methods on a fresh instance, so they work on the live instance kept in a static field.
 */
public class RichRewardPortraitADActivity extends Activity implements RichRewardActListener {

    private static Activity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View group = RichRewardGroupContext.rewardMap.get(getIntent().getStringExtra("map_key"));
        if (group == null) {
            finish();
            return;
        }
        current = this;
        RichRewardHelper.activity = this;
        if (group.getParent() instanceof ViewGroup) {
            ((ViewGroup) group.getParent()).removeView(group);
        }
        setContentView(group);
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }

    @Override
    public void finishRewoard() {
        if (current != null) current.finish();
    }

    @Override
    public void showDialog(final RichRewardDialogListener listener) {
        if (current == null) return;
        new AlertDialog.Builder(current).setMessage("确定关闭广告吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).show();
    }

    /**
     * The live reward activity, or before it has started the activity the ad is shown over.
     */
    @Override
    public Activity getRewardContex() {
        return current != null ? current : RichRewardHelper.activity;
    }
}
