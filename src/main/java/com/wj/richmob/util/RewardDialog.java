package com.wj.richmob.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wj.richmob.common.IRewardVideoAdListener;

public class RewardDialog extends Dialog {
    private Context mContext;
    private IRewardVideoAdListener listener;
    private View mContentView;
    private boolean isRewordLoading;

    public RewardDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The context must be an Activity, because the cast for the owner activity throws otherwise.
     */
    public RewardDialog(Context context, int themeResId, View contentView, boolean isRewordLoading, IRewardVideoAdListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.setOwnerActivity((Activity) context);
        this.mContext = context;
        mContentView = contentView;
        this.listener = listener;
        this.isRewordLoading = isRewordLoading;
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int i) {
                RewardDialog.this.onOrientationChanged(i);
            }
        };
    }

    private int lastOrientation;
    private int currentOrientation;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Makes the window full width and gives the content view the window's width and height. Errors
     * are ignored, so a failed relayout keeps the old layout.
     */
    private void resetLayout() {
        try {
            Window win = this.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams windowParams = win.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(windowParams);
            win.getDecorView().setBackgroundColor(Color.WHITE);
            if (mContentView != null) {
                ViewGroup.LayoutParams contentParams = mContentView.getLayoutParams();
                contentParams.width = windowParams.width;
                contentParams.height = windowParams.height;
                mContentView.setLayoutParams(contentParams);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Disabling the sensor listener stops orientation callbacks after close. Detaching the
        // content view lets the same view be added to another parent later.
        super.dismiss();
        try {
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is enabled here and disabled only in dismiss, so each show/dismiss cycle
        // pairs them.
        mOrientationEventListener.enable();
        setContentView(mContentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes the dialog only while isRewordLoading is true, with onAdClose before
            // dismiss. The key is consumed either way, so super never cancels the dialog.
            if (isRewordLoading) {
                try {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                } catch (Exception e) {

                }
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onOrientationChanged(int i) {
        try {
            currentOrientation = mContext.getResources().getConfiguration().orientation;
            // Sensor degrees map exactly: 0 is portrait, and 90, 180 or 270 are landscape. Any
            // other value, such as 45, keeps the orientation from the current configuration.
            if (i == 0) {
                currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else if (i == 90 || i == 180 || i == 270) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
            if (currentOrientation != lastOrientation) {
                // On API 23+ the relayout happens only when auto-rotate is on. If the setting
                // can't be read, it falls back to relayouting.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            resetLayout();
                        }
                    } catch (Exception e) {
                        resetLayout();
                    }
                } else {
                    resetLayout();
                }
            }
            // This is updated even when no relayout ran, so only a change from the last reading
            // triggers work.
            lastOrientation = currentOrientation;
        } catch (Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout is reapplied each time focus returns, since the window attributes may have
        // been reset meanwhile.
        if (hasFocus) {
            resetLayout();
        }
    }
}
