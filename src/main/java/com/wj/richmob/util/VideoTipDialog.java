/*
 * Confirmation dialog built on a fixed layout and style; each of its two buttons dismisses it and
 * then calls the DelInterFace given to the constructor.
 */
package com.wj.richmob.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wj.richmob.R;

/**
 * Asks before a reward video is skipped early: cancel keeps watching, sure skips.
 */
public class VideoTipDialog extends Dialog {

    private TextView txtSure;
    private TextView txtCancel;
    /**
     * Must not be null: both button handlers call it without a check.
     */
    private DelInterFace delInterFace;

    public interface DelInterFace {
        void DelSure();
        void DelCancel();
    }

    public VideoTipDialog(Activity activity, DelInterFace delInterFace) {
        super(activity, R.style.rich_mob_video_tip_dialog);
        this.delInterFace = delInterFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rich_mob_video_tip_layout);
        // Back presses and taps outside cannot close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        txtSure = findViewById(R.id.rich_tv_sure);
        txtCancel = findViewById(R.id.rich_tv_cancel);
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the callback runs, so a callback that
                // finishes the activity does not leave the dialog showing.
                dismiss();
                delInterFace.DelSure();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                delInterFace.DelCancel();
            }
        });
    }
}
