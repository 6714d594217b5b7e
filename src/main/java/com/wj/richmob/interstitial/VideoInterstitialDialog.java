/*
 * Full-screen dialog that shows a view built elsewhere, here the interstitial's
 * InterstitialRelative, styled with rich_mob_video_tip_dialog. It stores the DelInterFace
 * callbacks but invokes neither in this class.
 */
package com.wj.richmob.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wj.richmob.R;

/**
 * 视频弹窗
 */
public class VideoInterstitialDialog extends Dialog {

    private TextView txtSure;
    private TextView txtCancel;
    private Context activity;
    private DelInterFace delInterFace;
    private View view;

    public interface DelInterFace {
        void DelSure();
        void DelCancel();
    }

    public VideoInterstitialDialog(Context activity, View view, DelInterFace delInterFace) {
        super(activity, R.style.rich_mob_video_tip_dialog);
        this.activity = activity;
        this.delInterFace = delInterFace;
        this.view = view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached only in onCreate. Back presses and outside touches cannot close the
        // dialog, so the caller has to dismiss it.
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
