/*
 * Shows one splash ad as either an image or a video, and sends tracking URLs through
 * RichConstant.fetchWinNoticeTrackingUrl for playback milestones and user actions. setImageView or
 * setVideoView picks the mode. Video mode fills the tracking lists from the ad's monitors, starts
 * the VideoView and, once prepared, runs a polling thread that samples the position every 100 ms
 * and posts quartile reports. One-shot flags keep each milestone to a single report. A detail tap,
 * a skip tap and a phone shake are passed to the AdTouchListener. The host must forward onPause
 * and onResume; detaching stops the sensor and the poller.
 */
package com.wj.richmob.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.wj.richmob.R;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.AdTouchListener;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.util.AdDownContentView;
import com.wj.richmob.util.RichConstant;

import java.util.ArrayList;
import java.util.List;

public class SplashRelative extends RelativeLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SplashRelative";
    private ImageView imageView;
    private VideoView videoView;
    private AdDownContentView vDownContent;
    private LinearLayoutCompat llDetail;
    private TextView tvSkip;
    /**
     * Duration from the ad data, set by setVideoView; while it is 0 the progress ticks report
     * nothing. It is static, so every instance reads the value from the most recent setVideoView
     * call.
     */
    private static int DURATION_COUNT_TIME = 0;
    private SensorManager mSensorManager;
    private Vibrator vibrator;
    /**
     * Each isLoad flag makes its milestone report once. isLoadEndd is shared by the poller's
     * above-95% branch and onCompletion, so the end report goes out once, whichever fires first.
     */
    private boolean isLoadSt;
    private boolean isLoadTT;
    private boolean isLoadFt;
    private boolean isLoadSEV;
    private boolean isLoadEndd;
    private boolean isShowCustom;
    /**
     * Last position in ms, written by the poller thread and read by onPrepared to resume after a
     * re-prepare.
     */
    private int seek;
    private boolean isLoadSu;

    private List<String> videoStTrackingUrls;//start
    private List<String> videoTTrackingUrls;//25%
    private List<String> videoFTrackingUrls;//50%
    private List<String> videoSEVTrackingUrls;//75%
    private List<String> videoEndTrackingUrls;//end
    private List<String> videoSkipTrackingUrls;//videoSkip
    private List<String> videoFullTrackingUrls;//全屏
    private List<String> videoExitFullTrackingUrls;//退出全屏
    private List<String> videoLoadSuccessTrackingUrls;//缓冲加载成功
    private List<String> videoLoadErrorTrackingUrls;//缓冲加载失败
    private List<String> videoMuteTrackingUrls;//静音
    private List<String> videoCancelMuteTrackingUrls;//取消静音
    private List<String> videoStopTrackingUrls;//暂停
    private List<String> videoContinueTrackingUrls;//继续
    private List<String> videoPlayErrorTrackingUrls;//播放错误
    private List<String> videoResumeTrackingUrls;//重播
    private List<String> videoUpTouchTrackingUrls;
    private List<String> videoDownTouchTrackingUrls;
    private List<String> videoCloseTrackingUrls;
    private List<String> videoClickTrackingUrls;

    /**
     * Raw (screen) and view-relative touch coordinates plus timestamps, sent with every tracking
     * report; -999 and 0 remain until the first touch.
     */
    public float downX = -999;
    public float downY = -999;
    public float upX = -999;
    public float upY = -999;
    public float reDownX = -999;
    public float reDowny = -999;
    public float reUpX = -999;
    public float reUpY = -999;
    public long downTime = 0;
    public long upTime = 0;

    private AdTouchListener touchListener;
    private Context context;
    private float width;
    private float height;
    /**
     * Lets onPause and onResume skip player handling for image ads.
     */
    private boolean isVideoAd;


    public SplashRelative(Context context) {
        super(context);
        initView(context);
    }

    public SplashRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public SplashRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        try {
            this.context = context;
            View view = View.inflate(context, R.layout.rich_mob_sp_layout, this);
            RelativeLayout rl_root = view.findViewById(R.id.rl_root);
            try {
                // The measured size is only known after layout, so reading it is posted for later.
                // Until then width and height are 0, and reports carry 0.
                rl_root.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            width = rl_root.getMeasuredWidth();
                            height = rl_root.getMeasuredHeight();
                            LogTag.d(TAG, "width----   " + width + "-----" + height);
                        } catch (Throwable ignored) {
                        }


                    }
                });
            } catch (Throwable ignored) {
            }
            imageView = view.findViewById(R.id.ar_customre_iv);// 广告展示图片
            videoView = view.findViewById(R.id.ar_splash_video);
            llDetail = view.findViewById(R.id.ll_detail);
            tvSkip = view.findViewById(R.id.ar_customre_skip);
            vDownContent = view.findViewById(R.id.rich_ad_content);
            llDetail.setOnClickListener(this);
            tvSkip.setOnClickListener(this);
            // Returning true from ACTION_DOWN keeps the stream, so ACTION_UP arrives and the up
            // coordinates get filled. It also consumes the touch, so taps on the image itself
            // trigger no click; only ll_detail and the skip text do.
            imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogTag.d(TAG, "image onTouchEvent=");
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            downX = event.getRawX();
                            downY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = event.getRawX();
                                upY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                    return true;
                }
            });
            // Same capture as the image listener, writing the same shared fields, so the latest
            // touch on either view is the one reported.
            videoView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogTag.d(TAG, "video onTouchEvent=");
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            downX = event.getRawX();
                            downY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = event.getRawX();
                                upY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                    return true;
                }
            });
        } catch (Throwable ignored) {
        }
    }


    // 启动广告处理点击事件、跳过
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.ll_detail) {
                LogTag.d(TAG, "onClick===");
                // true marks a tap on the detail area; the shake handler passes false for the same
                // callback.
                touchListener.touchEvent(true);

            } else if (v.getId() == R.id.ar_customre_skip) {
                // The skip report goes out before skipEvent, while this view is still attached and
                // context is still set.
                setProgressTrackingUrl(videoSkipTrackingUrls);
                try {
                    LogTag.d(TAG, "onClick===");
                    touchListener.skipEvent();
                } catch (Throwable ignored) {
                    touchListener.skipEvent();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogTag.d(TAG, "onCompletion---");
        // Stops further ticks, so nothing reports after the end.
        if (checker != null) {
            checker.cancel();
        }
        if (!isLoadEndd) {
            isLoadEndd = true;
            setProgressTrackingUrl(videoEndTrackingUrls);
            LogTag.d(TAG, "完成视频上报");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            // After this, setProgressTrackingUrl fails on the null context and the exception is
            // caught, so later reports are dropped.
            context = null;
        }
        // The shake listener and the progress poll end with the view.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
            mSensorManager = null;
        }
        if (checker != null) {
            checker.cancel();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogTag.d(TAG, "onError---");
        String why = "UNKNOW";
        // Only the extra code is mapped; any value not listed keeps "UNKNOW" and is passed to
        // vedioReflux as the reason.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                why = "Bitstream is not conforming to the related coding standard or file spec";
                break;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                why = "Some operation takes too long to complete, usually more than 3-5 seconds";
                break;

            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                why = "the media framework does not support the file";
                break;

            case MediaPlayer.MEDIA_ERROR_IO:
                why = "File or network related operation errors";
                break;
        }

        // The play-error report goes out even with no listener set, unlike the prepare failure
        // path in onPrepared.
        setProgressTrackingUrl(videoPlayErrorTrackingUrls);
        if (touchListener != null) {
            touchListener.vedioReflux(why);
        }
        if (checker != null) {
            checker.cancel();
        }
        // Returning true marks the error handled, so VideoView neither shows its error dialog nor
        // calls onCompletion, which would send the end report for a failed video.
        return true;
    }

    /**
     * At most one poller runs: every path that starts a new one, or ends playback, cancels the
     * current one first.
     */
    private AdMediaPlayerProgressChecker checker;

    public void onPause() {
        // The manager is kept, so onResume registers the shake listener again.
        if (mSensorManager != null && sensorEventListener != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        if (isVideoAd) {
            // Pause and the stop report happen only if the video was actually playing, so a second
            // onPause sends nothing.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                setProgressTrackingUrl(videoStopTrackingUrls);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            LogTag.d(TAG, "onPrepared1---" + seek);
            // A re-prepare must stop the old poller before starting another, or two threads would
            // post duplicate ticks.
            if (checker != null) {
                checker.cancel();
            }
            // seek holds the last position sampled by the checker, so a re-prepare resumes from
            // there. SEEK_CLOSEST needs API 26; older devices take the one-argument seek.
            if (seek > 0) {
                LogTag.d(TAG, "onPrepared--seekTo1-" + seek);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mp.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(seek);
                }
            }
            // A fresh thread is made on each prepare because a Thread cannot be started twice.
            checker = new AdMediaPlayerProgressChecker(this);
            checker.start();
            mp.start();
            // Load success is reported only on the first prepare, not on later ones.
            if (!isLoadSu) {
                LogTag.d(TAG, "isLoadSu---" + isLoadSu);
                isLoadSu = true;
                setProgressTrackingUrl(videoLoadSuccessTrackingUrls);
            }


        } catch (Exception ignored) {
            // Any exception in the prepare path is reported as a playback failure, but only when a
            // listener is set.
            if (touchListener != null) {
                touchListener.vedioReflux("播放异常");
                setProgressTrackingUrl(videoPlayErrorTrackingUrls);
            }
        }
    }

    /**
     * Polling thread that stops when cancel() clears isStarted. It checks the flag only between
     * iterations, so it can run up to about 100 ms after cancel().
     */
    public class AdMediaPlayerProgressChecker extends Thread {
        public SplashRelative adMediaPlayer;
        /**
         * Volatile so a cancel() from the UI thread is seen by the loop.
         */
        public volatile boolean isStarted = false;
        public final Handler handler = new Handler();

        public AdMediaPlayerProgressChecker(SplashRelative adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread starts, so the loop does not exit on its first
            // check.
            isStarted = true;
            super.start();
        }

        public void cancel() {
            isStarted = false;
        }

        @Override
        public void run() {
            while (isStarted) {
                try {
                    if (adMediaPlayer.videoView != null && adMediaPlayer.videoView.isPlaying()) {
                        final int finalDuration = adMediaPlayer.videoView.getDuration();
                        // Skips ticks while the duration is unknown (VideoView returns -1 outside
                        // playback) and keeps the percentage from dividing by zero.
                        if (finalDuration > 0) {
                            adMediaPlayer.seek = adMediaPlayer.videoView.getCurrentPosition();
                            handler.post(new Runnable() {
                                public void run() {
                                    // The ticks are posted on a Handler created inside onPrepared,
                                    // so they run on that thread's looper. Worked example: seek
                                    // 3900 ms, duration 15000 ms gives cp 3900*100/15000 = 26,
                                    // which lands in the 25% window. The windows are 1–9, 25–34,
                                    // 50–59, 75–84 and above 95, so each quartile waits for its
                                    // mark. At 100 ms polling, a 15 s video moves about 0.7% per
                                    // tick. A 1 s video moves 10% per tick and can skip a window.
                                    int cp = adMediaPlayer.seek * 100 / finalDuration;
                                    // This gate uses the duration from the ad data, while cp uses
                                    // the player's duration.
                                    if (DURATION_COUNT_TIME == 0) {
                                        return;
                                    }
                                    String exposureTime = "";
                                    // cp 0 is excluded, so the start report waits for 1%. For a
                                    // 15000 ms video that is 150 ms in.
                                    if (cp > 0 && cp < 10) {
                                        if (isLoadSt) {
                                            return;
                                        }
                                        isLoadSt = true;
                                        setProgressTrackingUrl(videoStTrackingUrls);
                                        exposureTime = "视频开始上报";
                                    } else if (cp >= 25 && cp < 35) {
                                        if (isLoadTT) {
                                            return;
                                        }
                                        isLoadTT = true;
                                        setProgressTrackingUrl(videoTTrackingUrls);
                                        exposureTime = "25%视频上报";
                                    } else if (cp >= 50 && cp < 60) {
                                        if (isLoadFt) {
                                            return;
                                        }
                                        isLoadFt = true;
                                        setProgressTrackingUrl(videoFTrackingUrls);
                                        exposureTime = "50%视频上报";
                                    } else if (cp >= 75 && cp < 85) {
                                        if (isLoadSEV) {
                                            return;
                                        }
                                        isLoadSEV = true;
                                        setProgressTrackingUrl(videoSEVTrackingUrls);
                                        exposureTime = "75%视频上报";
                                    } else if (cp > 95) {
                                        if (isLoadEndd) {
                                            return;
                                        }
                                        isLoadEndd = true;
                                        setProgressTrackingUrl(videoEndTrackingUrls);
                                        exposureTime = "完成视频上报";

                                    } else {
                                        // Positions in the gaps (10–24, 35–49, 60–74, 85–95)
                                        // return without logging.
                                        return;
                                    }
                                    LogTag.d(TAG, exposureTime);


                                }
                            });
                        }
                    }
                } catch (Exception ignored) {

                }
                try {
                    // Sets the 100 ms polling interval that the worked figures on the percentage
                    // rely on.
                    sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        }


    }

    /**
     * Sends the given list with the current touch coordinates, timestamps and measured size. A
     * null list is passed through as is. Any exception, including a null context after detach, is
     * swallowed.
     */
    private void setProgressTrackingUrl(List<String> stops) {
        try {
            RichConstant.fetchWinNoticeTrackingUrl(context.getApplicationContext(), stops,
                    downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime, false);
        } catch (Exception ignored) {
        }
    }

    public void onResume() {
        // A shake listener dropped by onPause is registered again until the ad has been shaken.
        if (mSensorManager != null) {
            // Skipped once a shake has cleared mSensorManager, so a shake triggers only once.
            mSensorManager.registerListener(sensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (isVideoAd) {
            if (videoView != null) {
                // start() is called and the continue report sent on every onResume of a video ad,
                // whether or not onPause had paused it.
                videoView.start();
                setProgressTrackingUrl(videoContinueTrackingUrls);
            }
        }
    }

    public void setAdDownContent(ApiEntity.WxadBean wxadBean) {
        try {
            if (wxadBean != null) {
                // Interaction type 3 is treated as a download ad. The download panel appears only
                // when the app name is also non-empty; otherwise its visibility is left as it was.
                boolean isDownload = wxadBean.getInteractionType() == 3;
                if (isDownload) {
                    String appNname = wxadBean.getAppName();
                    if (!TextUtils.isEmpty(appNname)) {
                        vDownContent.setVisibility(VISIBLE);
                        vDownContent.setData(wxadBean);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


    public void setImageView(Bitmap bitmap) {
        try {
            // Sets image mode, so onPause and onResume leave the hidden VideoView alone. The shake
            // listener is registered as in video mode.
            isVideoAd = false;
            imageView.setVisibility(VISIBLE);
            videoView.setVisibility(INVISIBLE);
            imageView.setImageBitmap(bitmap);
            tvSkip.setVisibility(VISIBLE);
            llDetail.setVisibility(View.VISIBLE);
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (mSensorManager == null) {
                return;
            }
            // TYPE_ACCELEROMETER: 加速度传感器，获取的是x,y,z三个方向的加速度值
            mSensorManager.registerListener(sensorEventListener,
                    mSensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ignored) {
        }
    }

    public void setVideoView(ApiEntity.WxadBean wxadBean) {
        try {
            isVideoAd = true;
            imageView.setVisibility(INVISIBLE);
            videoView.setVisibility(VISIBLE);
            // The tracking lists must be filled before addAd. Its error path reads
            // videoLoadErrorTrackingUrls, and player callbacks read the others. An ad without
            // monitors leaves them all null.
            loadUrl(wxadBean);
            // A null video throws here and is caught, leaving the skip text, detail area and shake
            // listener unset.
            ApiEntity.Video video = wxadBean.getVideo();
            addAd(video.getUrl());
            // Set after addAd. Playback prepares asynchronously, so the value is in place before
            // the first progress tick.
            DURATION_COUNT_TIME = video.getDuration();
            tvSkip.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.VISIBLE);
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (mSensorManager == null) {
                return;
            }
            // TYPE_ACCELEROMETER: 加速度传感器，获取的是x,y,z三个方向的加速度值
            mSensorManager.registerListener(sensorEventListener,
                    mSensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);


        } catch (Exception ignored) {
        }
    }

    /**
     * Listeners are attached before the URI is set so the prepare, error and completion callbacks
     * are not missed. Calling start() now only records the intent to play; onPrepared starts the
     * player too. An exception here is reported as a format error plus the load-error list, but
     * only when a listener is set.
     */
    private void addAd(String path) {
        try {
            Uri uri = Uri.parse(path);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(uri);
            invalidate();
            videoView.start();
        } catch (Exception ignored) {
            if (touchListener != null) {
                touchListener.vedioReflux("视频格式错误");
                setProgressTrackingUrl(videoLoadErrorTrackingUrls);
            }
        }
    }

    /**
     * Must be set before any tap, since the click handler uses it without a null check; an
     * exception there is caught and the tap is lost.
     */
    public void setListener(AdTouchListener listener) {
        touchListener = listener;
    }

    public void setTextView(String titleText) {
        try {
            // Empty text keeps the layout's default skip label.
            if (!TextUtils.isEmpty(titleText)) {
                tvSkip.setText(titleText);
            }
        } catch (Throwable ignored) {
            LogTag.d(TAG, "Throwable---------- " + ignored.toString());
        }
    }

    // 加速度传感器监听，摇动时触发
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Indices 0–2 are the x, y and z axes of the accelerometer reading.
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度
            float y = values[1]; // y轴方向的重力加速度
            float z = values[2]; // z轴方向的重力加速度
            int medumValue = 15;
            // 15 m/s² on any axis is the trigger. Gravity alone gives about 9.8, so a phone at
            // rest does not fire, while a reading of 16 on y does. The listener is unregistered
            // and the manager cleared first, so one shake fires only once and onResume does not
            // register it again.
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                if (mSensorManager != null) {
                    mSensorManager.unregisterListener(this);
                    mSensorManager = null;
                }
                if (touchListener != null) {
                    touchListener.touchEvent(false);
                }
                try {
                    // A null vibrator throws, and the exception is caught, so the shake still
                    // counts.
                    vibrator.vibrate(200);
                } catch (Exception ignored) {
                }
            }
        }
    };

    private void loadUrl(ApiEntity.WxadBean wxadBean) {
        // Null monitors become an empty list, so every tracking list stays null. Each type code
        // from 31 to 50 fills one list. A later monitor with the same type replaces an earlier
        // one. Other types are ignored.
        List<ApiEntity.Monitor> trackings = wxadBean.getMonitors() != null ? wxadBean.getMonitors() : new ArrayList<ApiEntity.Monitor>();
        for (ApiEntity.Monitor trackingUrl : trackings) {
            if (trackingUrl.getType() == 31) {
                videoStTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 32) {
                videoTTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 33) {
                videoFTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 34) {
                videoSEVTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 35) {
                videoEndTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 36) {
                videoSkipTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 37) {
                videoFullTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 38) {
                videoExitFullTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 39) {
                videoLoadSuccessTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 40) {
                videoLoadErrorTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 41) {
                videoMuteTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 42) {
                videoCancelMuteTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 43) {
                videoStopTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 44) {
                videoContinueTrackingUrls = trackingUrl.getUrls();
            } else if (trackingUrl.getType() == 45) {
                videoPlayErrorTrackingUrls = trackingUrl.getUrls();

            } else if (trackingUrl.getType() == 46) {
                videoResumeTrackingUrls = trackingUrl.getUrls();

            } else if (trackingUrl.getType() == 47) {
                videoUpTouchTrackingUrls = trackingUrl.getUrls();

            } else if (trackingUrl.getType() == 48) {
                videoDownTouchTrackingUrls = trackingUrl.getUrls();

            } else if (trackingUrl.getType() == 49) {
                videoCloseTrackingUrls = trackingUrl.getUrls();

            } else if (trackingUrl.getType() == 50) {
                videoClickTrackingUrls = trackingUrl.getUrls();

            }

        }
    }
}
