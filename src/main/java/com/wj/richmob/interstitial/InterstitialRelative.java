/*
 * Displays an interstitial ad as either an image or a video inside an inflated layout, with a skip
 * label, optional download-content panels and a shake trigger read from the accelerometer. A host
 * builds it, calls setListener, then setImageView or setVideoView. setVideoView maps the ad's
 * monitor URL lists, and addAd starts playback. onPrepared then launches a polling thread that
 * posts progress milestone reports back to the thread that built it. Touch coordinates, touch
 * times and the measured size are shared fields that setProgressTrackingUrl sends with every
 * report. The host forwards onPause and onResume, and detaching stops the poller and the shake
 * listener.
 */
package com.wj.richmob.interstitial;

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

import com.wj.richmob.R;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.AdTouchListener;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.util.AdDownContentView;
import com.wj.richmob.util.RichConstant;

import java.util.List;

/**
 * Acts as click listener for the skip label and the root, and as the completion, error and
 * prepared listener that addAd registers on the VideoView.
 */
public class InterstitialRelative extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    private static final String TAG = "InterstitialRelative";
    private Context context;
    private AdTouchListener touchListener;
    private RelativeLayout rlImage, rlVideo;
    private ImageView iv;
    private VideoView videoView;
    private TextView tvSkip;
    /**
     * Static, so every instance shares it; setVideoView sets it from the video's declared
     * duration, and the polling runnable sends no milestone while it is 0, leaving only the
     * onCompletion end report.
     */
    private static int durationCountTime;

    /**
     * Measured size of the root layout, filled by the runnable posted in initView after layout; it
     * stays 0 until then and is sent with every report.
     */
    private float width, height;
    /**
     * -999 marks "no touch yet". The plain fields hold raw screen coordinates and the re* fields
     * hold view-local ones; both touch listeners overwrite the same fields.
     */
    public float downX = -999, downY = -999, upX = -999, upY = -999,
            reDownX = -999, reDowny = -999, reUpX = -999, reUpY = -999;

    /**
     * Wall-clock milliseconds of the last down and up events; 0 until the first touch.
     */
    public long downTime = 0, upTime = 0;

    /**
     * Each list stays null until loadUrl assigns it from the ad's monitors, so an image ad never
     * fills any of them.
     */
    private List<String>
            videoStTrackingUrls;
    private List<String> videoCloseTrackingUrls;
    private List<String> videoResumeTrackingUrls;
    private List<String> videoClickTrackingUrls;
    private List<String> videoPlayErrorTrackingUrls;
    private List<String> videoExitFullTrackingUrls;

    private List<String> videoCancelMuteTrackingUrls;
    private List<String> videoEndTrackingUrls;
    private List<String> videoFTrackingUrls;
    private List<String> videoFullTrackingUrls;
    private List<String> videoStopTrackingUrls;
    private List<String> videoLoadSuccessTrackingUrls;
    private List<String> videoMuteTrackingUrls;
    private List<String> videoLoadErrorTrackingUrls;
    private List<String> videoContinueTrackingUrls;
    private List<String> videoSEVTrackingUrls;
    private List<String> videoSkipTrackingUrls;
    private List<String> videoUpTouchTrackingUrls;
    private List<String> videoDownTouchTrackingUrls;
    private List<String> videoTTrackingUrls;


    /**
     * Set by setImageView and setVideoView; onPause and onResume touch the video only when it is
     * true.
     */
    private boolean videoAd = false;
    private SensorManager sensorManager;
    private Vibrator vibrator;

    /**
     * A new checker is created on each onPrepared, after the previous one is cancelled, so at most
     * one keeps polling.
     */
    private AdMediaPlayerProgressChecker checker;

    /**
     * Last playing position in milliseconds, written by the checker thread and read by its posted
     * runnable and by onPrepared to resume after a re-prepare.
     */
    private int seek;
    private AdDownContentView ivAdDownContent, videoAdDownContent;

    /**
     * Background thread that samples playback every 100 ms while isStarted is true and hands the
     * percentage check to handler.
     */
    public class AdMediaPlayerProgressChecker extends Thread {
        /**
         * A no-argument Handler binds to the looper of the thread that constructs the checker,
         * which is the thread running onPrepared, so the milestone flags are read and set there.
         */
        public final Handler handler = new Handler();
        /**
         * Volatile so that cancel, called from another thread, is seen by the loop; the thread
         * ends after its current sleep, about 100 ms later at most.
         */
        public volatile boolean isStarted = false;
        public InterstitialRelative adMediaPlayer;

        public AdMediaPlayerProgressChecker(InterstitialRelative adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
        }

        public void cancel() {
            isStarted = false;
        }

        @Override
        public void run() {
            while (isStarted) {
                try {
                    // A paused or stopped video skips the sample, so position and milestones
                    // freeze while paused.
                    if (this.adMediaPlayer.videoView != null && this.adMediaPlayer.videoView.isPlaying()) {
                        int finalDuration = this.adMediaPlayer.videoView.getDuration();
                        // Duration can be unknown (non-positive) early on; skipping then avoids a
                        // division by zero in the percentage.
                        if (finalDuration > 0) {
                            this.adMediaPlayer.seek = this.adMediaPlayer.videoView.getCurrentPosition();
                            // finalDuration is captured per sample, so each posted runnable
                            // divides by the duration read in that iteration.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Integer percent, e.g. seek 3000 ms of 12000 ms gives 100 *
                                    // 3000 / 12000 = 25, which lands in the 25 % band. The 25, 50
                                    // and 75 % bands start at their milestone (25–34, 50–59, 75–84).
                                    // The bands leave gaps (10–24, 35–49, 60–74, 85–95), so a
                                    // milestone fires only if some 100 ms sample falls inside its band.
                                    int percent = 100 * adMediaPlayer.seek / finalDuration;
                                    if (durationCountTime != 0) {
                                        // 0 % is excluded, so a sample taken at position 0 does
                                        // not count; e.g. 500 ms of 12000 ms gives 4 and sends the
                                        // start report.
                                        if (percent > 0 && percent < 10) {
                                            if (!isLoadSt) {
                                                isLoadSt = true;
                                                setProgressTrackingUrl(videoStTrackingUrls);
                                                LogTag.d(TAG,"视频开始上报");
                                            }
                                        } else if (percent >= 25 && percent < 35) {
                                            if (!isLoadTT) {
                                                isLoadTT = true;
                                                setProgressTrackingUrl(videoTTrackingUrls);
                                                LogTag.d(TAG,"25%视频上报");

                                            }
                                        } else if (percent >= 50 && percent < 60) {
                                            if (!isLoadFt) {
                                                isLoadFt = true;
                                                setProgressTrackingUrl(videoFTrackingUrls);
                                                LogTag.d(TAG,"50%视频上报");

                                            }
                                        } else if (percent >= 75 && percent < 85) {
                                            if (!isLoadSEV) {
                                                isLoadSEV = true;
                                                setProgressTrackingUrl(videoSEVTrackingUrls);
                                                LogTag.d(TAG,"75%视频上报");

                                            }
                                        } else if (percent > 95) {
                                            if (!isLoadEndd) {
                                                isLoadEndd = true;
                                                setProgressTrackingUrl(videoEndTrackingUrls);
                                                LogTag.d(TAG,"完成视频上报");

                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ignored) {
                }
                // The 100 ms sleep sets the sampling rate; an interrupt only shortens one sleep
                // and does not end the loop.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            }
        }

        /**
         * isStarted is set before super.start so the first check in run sees true; a Thread can
         * start only once, which is why onPrepared builds a new checker each time.
         */
        @Override
        public synchronized void start() {
            isStarted = true;
            super.start();
        }

    }

    /**
     * Registered on the default accelerometer by setImageView, setVideoView and onResume at normal
     * delay.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Accelerometer readings in m/s² along the device x, y and z axes.
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The trigger is above 15 m/s² on any axis, so gravity alone (about 9.8) does not fire
            // it. The listener unregisters itself and clears sensorManager, so one shake counts once
            // and onResume does not register it again.
            if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {
                //摇一摇成功
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorManager = null;
                }
                // A shake reports touchEvent(false), while a touch down on the image or video
                // reports touchEvent(true).
                if (touchListener != null) {
                    touchListener.touchEvent(false);
                }
                // A vibrator that is null or fails is absorbed by the catch, so the shake still
                // counts.
                try {
                    vibrator.vibrate(200);
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * One-shot report flags; none is ever reset, so each start, quartile, end and load-success
     * report goes out at most once per view.
     */
    private boolean isLoadSt = false, isLoadTT = false, isLoadFt = false, isLoadSEV = false,
            isLoadEndd = false, isShowCustom = false, isLoadSu = false;

    /**
     * Every constructor ends in initView, so the child views exist before any setter is called.
     */
    public InterstitialRelative(Context context) {
        super(context);
        initView(context);
    }

    public InterstitialRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InterstitialRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Registers this view as listener before setting the URI so the prepare, error and completion
     * callbacks for this source reach it.
     */
    private void addAd(String url) {
        try {
            Uri uri = Uri.parse(url);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(uri);
            invalidate();
            videoView.start();
        } catch (Exception e) {
            // On failure the caller is told and the load-error report is sent, both only when a
            // listener is set.
            if (touchListener != null) {
                touchListener.vedioReflux("视频格式错误");
                setProgressTrackingUrl(videoLoadErrorTrackingUrls);
            }
        }
    }

    /**
     * The layout is inflated into this view; the whole body sits in a Throwable catch, so a
     * missing child leaves its field null and later setters fall into their own catches.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            View view = inflate(context, R.layout.rich_mob_interstitial_layout, this);
            final RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
            try {
                // Posting defers the read until after layout, when getMeasuredWidth and
                // getMeasuredHeight are no longer 0.
                rlRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            width = rlRoot.getMeasuredWidth();
                            height = rlRoot.getMeasuredHeight();
                            LogTag.d(TAG, "width----   " + width + "-----" + height);
                        } catch (Throwable ignored) {
                        }
                    }
                });
            } catch (Throwable ignored) {
            }
            rlImage = view.findViewById(R.id.rl_interstitial_image);
            rlVideo = view.findViewById(R.id.rl_interstitial_video);
            iv = view.findViewById(R.id.ar_customre_iv);
            videoView = view.findViewById(R.id.ar_interstitial_video);
            tvSkip = view.findViewById(R.id.ar_customre_skip);
            ivAdDownContent = view.findViewById(R.id.rich_iv_ad_content);
            videoAdDownContent = view.findViewById(R.id.rich_video_ad_content);
            // Clicks on the skip label and the root both go to onClick, which tells them apart by
            // id.
            tvSkip.setOnClickListener(this);
            rlRoot.setOnClickListener(this);
            // Returning true consumes every event, so touches on the image never reach the root
            // click listener. touchListener must be set with setListener before the first touch,
            // because ACTION_DOWN calls it without a null check.
            iv.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    LogTag.d(TAG, "image onTouchEvent=");
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            // Raw values are screen coordinates; getX and getY are relative to the
                            // touched view.
                            downX = ev.getRawX();
                            downY = ev.getRawY();
                            reDownX = ev.getX();
                            reDowny = ev.getY();
                            downTime = System.currentTimeMillis();
                            touchListener.touchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = ev.getRawX();
                                upY = ev.getRawY();

                                reUpX = ev.getX();
                                reUpY = ev.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                    return true;
                }
            });
            // Mirrors the image listener and writes the same shared touch fields, so a report
            // carries the last touch on either view.
            videoView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    LogTag.d(TAG, "video onTouchEvent=");
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            downX = ev.getRawX();
                            downY = ev.getRawY();
                            reDownX = ev.getX();
                            reDowny = ev.getY();
                            downTime = System.currentTimeMillis();
                            touchListener.touchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = ev.getRawX();
                                upY = ev.getRawY();
                                reUpX = ev.getX();
                                reUpY = ev.getY();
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

    /**
     * Copies each monitor's URL list into the field for its type code 31 to 50; unmatched codes
     * are ignored and a repeated code keeps the last list. A null monitor list throws here, inside
     * setVideoView's catch, before addAd runs.
     */
    private void loadUrl(ApiEntity.WxadBean wxad) {

        List<ApiEntity.Monitor> list = wxad.getMonitors();
        for (ApiEntity.Monitor monitor : list) {
            if (monitor.getType() == 31) {
                videoStTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 32) {
                videoTTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 33) {
                videoFTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 34) {
                videoSEVTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 35) {
                videoEndTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 36) {
                videoSkipTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 37) {
                videoFullTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 38) {
                videoExitFullTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 39) {
                videoLoadSuccessTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 40) {
                videoLoadErrorTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 41) {
                videoMuteTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 42) {
                videoCancelMuteTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 43) {
                videoStopTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 44) {
                videoContinueTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 45) {
                videoPlayErrorTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 46) {
                videoResumeTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 47) {
                videoUpTouchTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 48) {
                videoDownTouchTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 49) {
                videoCloseTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 50) {
                videoClickTrackingUrls = monitor.getUrls();
            }
        }
    }


    /**
     * Sends the given list with the latest touch coordinates, times and measured size through the
     * application context; after onDetachedFromWindow clears context the call throws and the
     * report is dropped.
     */
    private void setProgressTrackingUrl(List<String> urlList) {
        try {
            RichConstant.fetchWinNoticeTrackingUrl(context.getApplicationContext(), urlList, downX, downY, upX, upY, reDownX, reDowny,
                    reUpX, reUpY, width, height, downTime, upTime, false);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onClick(View view) {
        try {
            // A root click only logs; taps on the image or video are consumed by their touch
            // listeners first.
            if (view.getId() == R.id.rl_root) {
                LogTag.d(TAG, "onClick===");
            } else if (view.getId() == R.id.ar_customre_skip) {
                // The skip report goes out before the listener is told, so it is sent even when
                // skipEvent fails.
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

    /**
     * Playback ended, so the poller is stopped; the end report is sent here only if the >95 % band
     * never fired.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogTag.d(TAG, "onCompletion---");
        if (checker != null) {
            checker.cancel();
        }
        if (!isLoadEndd){
            isLoadEndd = true;
            setProgressTrackingUrl(videoEndTrackingUrls);
            LogTag.d(TAG,"完成视频上报");
        }
    }


    @Override
    public void onDetachedFromWindow() {
        // context is cleared, so later setProgressTrackingUrl, setImageView and setVideoView calls
        // throw inside their catches and do nothing.
        super.onDetachedFromWindow();
        if (context != null) {
            context = null;
        }
        // The polling thread and the shake listener would otherwise keep running and hold this view.
        if (checker != null) {
            checker.cancel();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
            sensorManager = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogTag.d(TAG, "onError---");
        String text;
        // Only extra is inspected; what is ignored, and any unlisted code becomes "UNKNOW" for the
        // listener.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO: // -1004
                text = "File or network related operation errors";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED: // -1007
                text = "Bitstream is not conforming to the related coding standard or file spec";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT: // -110
                text = "Some operation takes too long to complete, usually more than 3-5 seconds";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: // -1010
                text = "the media framework does not support the file";
                break;
            default:
                text = "UNKNOW";
                break;
        }
        // The play-error report is sent whether or not a listener is set, unlike the failure paths
        // in addAd and onPrepared.
        setProgressTrackingUrl(videoPlayErrorTrackingUrls);
        if (touchListener != null) {
            touchListener.vedioReflux(text);
        }
        if (checker != null) {
            checker.cancel();
        }
        // Returning true marks the error handled, so VideoView neither shows its error dialog nor
        // calls onCompletion, which would send the end report for a failed video.
        return true;
    }


    public void onPause() {
        // sensorManager is kept, so onResume registers the shake listener again.
        if (sensorManager != null && sensorEventListener != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        // Pause and the stop report happen only while the video is playing, so a second onPause
        // sends nothing.
        if (videoAd && videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                setProgressTrackingUrl(videoStopTrackingUrls);
            }
        }
    }

    /**
     * Runs when the source is ready and on each re-prepare, restarting polling from seek.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            LogTag.d(TAG, "onPrepared1---" + seek);
            // The old poller is cancelled before a new one starts, so two threads never report for
            // the same view.
            if (checker != null) {
                checker.cancel();
            }
            // seek holds the last polled position, so a re-prepared video continues from there.
            // The SEEK_CLOSEST overload needs API 26; older devices take the one-argument form.
            if (seek > 0) {
                LogTag.d(TAG, "onPrepared--seekTo1-" + seek);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mp.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(seek);
                }
            }
            checker = new AdMediaPlayerProgressChecker(this);
            checker.start();
            mp.start();
            // isLoadSu keeps the load-success report to the first prepare even if the video is
            // prepared again.
            if (!isLoadSu) {
                LogTag.d(TAG, "isLoadSu---" + isLoadSu);
                isLoadSu = true;
                setProgressTrackingUrl(videoLoadSuccessTrackingUrls);
            }

        } catch (Exception e) {
            if (touchListener != null) {
                touchListener.vedioReflux("播放异常");
                setProgressTrackingUrl(videoPlayErrorTrackingUrls);
            }
        }
    }


    public void onResume() {
        // A shake listener dropped by onPause is registered again until the ad has been shaken.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
        // start is called and the continue report sent on every onResume of a video ad, including
        // one with no pause before it.
        if (videoAd && videoView != null) {
            videoView.start();
            setProgressTrackingUrl(videoContinueTrackingUrls);
        }
    }

    /**
     * Switches to image mode and hides the video; videoAd false keeps onPause and onResume away
     * from the VideoView.
     */
    public void setImageView(Bitmap bitmap) {
        try {
            rlImage.setVisibility(VISIBLE);
            rlVideo.setVisibility(GONE);
            videoAd = false;
            iv.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            iv.setImageBitmap(bitmap);
            tvSkip.setVisibility(VISIBLE);
            // context is the one stored by initView; if it is null the exception is swallowed and
            // no shake listener is registered.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ignored) {
        }


    }

    /**
     * The panel is shown only when interaction type is 3 and an app name is present; otherwise its
     * visibility is left unchanged.
     */
    public void setIvAdDownContent(ApiEntity.WxadBean wxad) {
        try {
            if (wxad != null && wxad.getInteractionType() == 3) {
                if (!TextUtils.isEmpty(wxad.getAppName())) {
                    ivAdDownContent.setVisibility(VISIBLE);
                    ivAdDownContent.setData(wxad);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Must be set before the first touch on the image or video, and before skip, for those
     * callbacks to reach the host.
     */
    public void setListener(AdTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * A null or empty text leaves the current skip label as it is.
     */
    public void setTextView(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                tvSkip.setText(text);
            }
        } catch (Throwable e) {
            LogTag.d(TAG, "Throwable---------- " + e.toString());
        }
    }

    /**
     * Same rule as setIvAdDownContent, applied to the panel in the video area.
     */
    public void setVideoAdDownContent(ApiEntity.WxadBean wxad) {
        try {
            if (wxad != null && wxad.getInteractionType() == 3) {
                if (!TextUtils.isEmpty(wxad.getAppName())) {
                    videoAdDownContent.setVisibility(VISIBLE);
                    videoAdDownContent.setData(wxad);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * loadUrl runs before addAd so a load-error report in addAd already has its list.
     * durationCountTime is assigned after addAd; the checker that reads it is created only in
     * onPrepared.
     */
    public void setVideoView(ApiEntity.WxadBean wxad) {
        try {
            rlImage.setVisibility(GONE);
            rlVideo.setVisibility(VISIBLE);
            videoAd = true;
            iv.setVisibility(INVISIBLE);
            videoView.setVisibility(VISIBLE);
            loadUrl(wxad);
            ApiEntity.Video video = wxad.getVideo();
            addAd(video.getUrl());
            durationCountTime = video.getDuration();
            tvSkip.setVisibility(VISIBLE);
            // The shake listener is registered for video ads too; without a sensor service the
            // method returns after playback has started.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ignored) {
        }
    }
}
