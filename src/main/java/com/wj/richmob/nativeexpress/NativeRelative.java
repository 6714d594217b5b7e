/*
 * Custom layout that displays one native ad as either a still image or a video, sends tracking
 * reports for it and records touch positions. setImageView or setVideoView picks the panel. For
 * video, loadUrl fills the report URL lists from the ad's monitors before playback starts, and
 * player callbacks plus a polling thread then send progress reports. Every report goes through
 * setProgressTrackingUrl, which attaches the last recorded touch coordinates, times and measured
 * size. onResume and onPause resume and pause the video when the host calls them.
 */
package com.wj.richmob.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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

public class NativeRelative extends RelativeLayout implements View.OnClickListener,MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "NativeRelative";
    /**
     * Static, so it is shared by every instance: the last setVideoView call on any instance sets
     * it, and progress milestones are sent only while it is non-zero.
     */
    private static int durationCountTime;
    /**
     * Measured size of the root layout; it stays 0 until the posted measurement runs after layout.
     */
    private float width;
    private float height;
    private Context context;
    private AdTouchListener touchListener;
    /**
     * Screen (raw) coordinates of the last down and up touch; -999 until a touch happens, and sent
     * with every report.
     */
    public float downX = -999;
    public float downY = -999;
    public float upX = -999;
    public float upY = -999;
    /**
     * View-local coordinates of the same touches, also -999 until set.
     */
    public float reDownX = -999;
    public float reDowny = -999;
    public float reUpX = -999;
    public float reUpY = -999;
    /**
     * Wall-clock milliseconds of the last down and up touch; 0 before any touch.
     */
    public long downTime = 0;
    public long upTime = 0;
    private RelativeLayout rlVideo;
    private RelativeLayout rlImage;
    private TextView tvVideoDesc;
    private TextView tvImageDesc;
    private ImageView iv;
    private VideoView videoView;

    private ImageView ivImageClose;
    private ImageView ivVideoClose;

    private AdDownContentView ivAdDownContent;
    private AdDownContentView videoAdDownContent;


    /**
     * Each list is filled by loadUrl from one monitor type code and stays null if the ad has no
     * monitor of that type.
     */
    private List<String> videoStTrackingUrls;//视频播放开始上报地址
    private List<String> videoTTrackingUrls;//视频播放1/4上报地址
    private List<String> videoFTrackingUrls;//视频播放一半上报地址
    private List<String> videoSEVTrackingUrls;//视频播放3/4上报地址
    private List<String> videoEndTrackingUrls;//视频播放完成上报地址
    private List<String> videoSkipTrackingUrls;//跳过上报地址
    private List<String> videoFullTrackingUrls;//全屏上报地址
    private List<String> videoExitFullTrackingUrls;//退出全屏上报地址
    private List<String> videoLoadSuccessTrackingUrls;//加载成功上报地址
    private List<String> videoLoadErrorTrackingUrls;//加载失败上报地址
    private List<String> videoMuteTrackingUrls;//静音上报地址
    private List<String> videoCancelMuteTrackingUrls;//取消静音上报地址
    private List<String> videoStopTrackingUrls;//暂停上报地址
    private List<String> videoContinueTrackingUrls;//继续上报地址
    private List<String> videoPlayErrorTrackingUrls;//播放异常上报地址
    private List<String> videoResumeTrackingUrls;//重新开始上报地址
    private List<String> videoUpTouchTrackingUrls;//鼠标抬起
    private List<String> videoDownTouchTrackingUrls;//鼠标按下
    private List<String> videoCloseTrackingUrls;//关闭
    private List<String> videoClickTrackingUrls;//点击


    /**
     * True only while the video panel is shown; onResume and onPause act only when it is set.
     */
    private boolean videoAd = false;
    /**
     * Last playback position in ms, stored by the checker thread; onPrepared seeks back to it, so
     * a re-prepared video resumes there.
     */
    private int seek;

    /**
     * Once-only flags for the start, quarter, half, three-quarter and end reports; they are never
     * reset, so each report fires at most once per view.
     */
    private boolean isLoadSt = false;
    private boolean isLoadTT = false;
    private boolean isLoadFt = false;
    private boolean isLoadSEV = false;
    private boolean isLoadEndd = false;
    private boolean isShowCustom = false;
    /**
     * Makes the load-success report fire only on the first onPrepared.
     */
    private boolean isLoadSu = false;
    public NativeRelative(Context context) {
        super(context);
        initView(context);
    }

    public NativeRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NativeRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, looks up the children
     * and installs the click and touch handlers. Any Throwable is swallowed, which leaves the
     * fields not yet assigned null.
     */
    private void initView(Context context) {
        try{
            this.context = context;
            View view = View.inflate(this.context, R.layout.rich_mob_native_layout, this);
            final RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
            try{
                // Posted so the size is read after the first layout pass; read any earlier, both
                // values would be 0.
                rlRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            width = rlRoot.getMeasuredWidth();
                            height = rlRoot.getMeasuredHeight();
                            LogTag.d(TAG, "width----   " + width + "-----" + height);
                        }catch (Throwable throwable){

                        }
                    }
                });
            }catch (Throwable throwable){

            }


            rlVideo = view.findViewById(R.id.rl_native_video);
            rlImage = view.findViewById(R.id.rl_native_image);
            tvImageDesc = view.findViewById(R.id.tv_native_image_desc);
            tvVideoDesc = view.findViewById(R.id.tv_native_video_desc);
            iv = view.findViewById(R.id.ar_customre_iv);
            videoView = view.findViewById(R.id.ar_native_video);

            ivImageClose = view.findViewById(R.id.ar_iv_skip);
            ivVideoClose = view.findViewById(R.id.ar_video_skip);

            ivAdDownContent = view.findViewById(R.id.rich_iv_ad_content);
            videoAdDownContent = view.findViewById(R.id.rich_video_ad_content);

            // Both close icons route to onClick, which sends the skip report.
            ivImageClose.setOnClickListener(this);
            ivVideoClose.setOnClickListener(this);

            // setListener must be called before the first touch, because touchListener is called
            // here directly.
            iv.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogTag.d(TAG, "image onTouchEvent=");
                    // A down touch records raw and local coordinates and the time, then notifies
                    // touchListener with false. An up touch only records, and a cancel is ignored.
                    // Returning true consumes every event, so the ImageView's own click handling
                    // never runs.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            downX = event.getRawX();
                            downY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();
                            downTime = System.currentTimeMillis();
                            touchListener.touchEvent(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = event.getRawX();
                                upY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // Same handling as the image, writing the same fields, so whichever view was touched
            // last supplies the coordinates sent in reports.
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
                            touchListener.touchEvent(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                upX = event.getRawX();
                                upY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }catch (Throwable throwable){

        }
    }

    /**
     * Must be set before the first touch; it is also needed for video errors to be passed back
     * through vedioReflux.
     */
    public void setListener(AdTouchListener touchListener) {
        this.touchListener = touchListener;
    }



    /**
     * Shows the video panel's download info only when the interaction type is 3 and the app name
     * is non-empty; otherwise its visibility is left unchanged.
     */
    public void setVideoAdDownContent(ApiEntity.WxadBean wxadBean) {
        try{
            if (wxadBean != null && wxadBean.getInteractionType() == 3) {
                if (!TextUtils.isEmpty(wxadBean.getAppName())) {
                    videoAdDownContent.setVisibility(VISIBLE);
                    videoAdDownContent.setData(wxadBean);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * Image-panel counterpart of setVideoAdDownContent, with the same conditions.
     */
    public void setIvAdDownContent(ApiEntity.WxadBean wxadBean) {
        try{
            if (wxadBean != null && wxadBean.getInteractionType() == 3) {
                if (!TextUtils.isEmpty(wxadBean.getAppName())) {
                    ivAdDownContent.setVisibility(VISIBLE);
                    ivAdDownContent.setData(wxadBean);
                }
            }
        }catch (Exception e){

        }
    }


    /**
     * Shows the title text, or hides the view when the title is null or empty.
     */
    private void setTextContent(ApiEntity.WxadBean wxadBean, TextView tvContent) {
        String title = wxadBean.getTitle();
        String desc = wxadBean.getDesc();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            title = "";
        }
        if (TextUtils.isEmpty(title)) {
            tvContent.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(title);
        }
    }

    /**
     * Switches to the image panel and clears videoAd, so later onResume and onPause calls leave
     * the video alone. No report URLs are loaded on this path.
     */
    public void setImageView(Bitmap bitmap, ApiEntity.WxadBean wxadBean) {
        try{
            rlVideo.setVisibility(GONE);
            rlImage.setVisibility(VISIBLE);
            videoAd = false;
            iv.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            iv.setImageBitmap(bitmap);
            setTextContent(wxadBean, tvImageDesc);
        }catch (Exception e){

        }
    }

    /**
     * Maps each monitor's type code to one report list, for example type 31 to the start list and
     * type 50 to the click list. Types outside 31 to 50 are ignored, and a later monitor of the
     * same type replaces an earlier one's list. A null monitors list throws before playback
     * starts, and setVideoView's catch then skips the video.
     */
    private void loadUrl(ApiEntity.WxadBean wxadBean) {
        List<ApiEntity.Monitor> monitors = wxadBean.getMonitors();
        for (ApiEntity.Monitor monitor : monitors) {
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
            }else if (monitor.getType() == 39) {
                videoLoadSuccessTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 40) {
                videoLoadErrorTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 41) {
                videoMuteTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 42) {
                videoCancelMuteTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 43) {
                videoStopTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 44) {
                videoContinueTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 45) {
                videoPlayErrorTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 46) {
                videoResumeTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 47) {
                videoUpTouchTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 48) {
                videoDownTouchTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 49) {
                videoCloseTrackingUrls = monitor.getUrls();
            }else if (monitor.getType() == 50) {
                videoClickTrackingUrls = monitor.getUrls();
            }
        }
    }

    /**
     * Switches to the video panel and starts playback. loadUrl runs before addAd so the load-error
     * list is already set if addAd fails. A missing video object throws after the panels have
     * switched, and the catch leaves the video panel without a source.
     */
    public void setVideoView(ApiEntity.WxadBean wxadBean) {
        try{
            rlVideo.setVisibility(VISIBLE);
            rlImage.setVisibility(GONE);
            videoAd = true;
            iv.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            setTextContent(wxadBean, tvVideoDesc);
            loadUrl(wxadBean);
            ApiEntity.Video video = wxadBean.getVideo();
            addAd(video.getUrl());
            durationCountTime = video.getDuration();
        }catch (Exception e){
        }
    }

    /**
     * Registers this view for completion, error and prepared callbacks before setting the URI,
     * then calls start; playback actually begins once preparation finishes and onPrepared runs. A
     * parse or setup exception sends a format error and the load-error report, but only when
     * touchListener is set.
     */
    private void addAd(String path) {
        try {
            Uri parse = Uri.parse(path);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(parse);
            invalidate();
            videoView.start();
        } catch (Exception e) {
            if(touchListener != null){
                touchListener.vedioReflux("视频格式错误");
                setProgressTrackingUrl(videoLoadErrorTrackingUrls);
            }
        }
    }
    /**
     * A click on ll_detail notifies touchListener with true. A close icon sends the skip report
     * and calls skipEvent, calling it once more if the first call throws.
     */
    @Override
    public void onClick(View view) {
        try{
            if (view.getId() == R.id.ll_detail){
                LogTag.d(TAG, "onClick===");
                touchListener.touchEvent(true);
            }else if (view.getId() == R.id.ar_iv_skip || view.getId() == R.id.ar_video_skip){
                setProgressTrackingUrl(videoSkipTrackingUrls);
                try{
                    LogTag.d(TAG, "onClick===");
                    touchListener.skipEvent();
                }catch (Throwable throwable){
                    touchListener.skipEvent();
                }
            }
        }catch (Throwable throwable){

        }
    }

    /**
     * Restarts a video ad and sends the continue report on every call while videoAd is set,
     * whether or not a pause came before.
     */
    public void onResume() {
        if (videoAd && videoView!=null) {
            videoView.start();
            setProgressTrackingUrl(videoContinueTrackingUrls);
        }
    }

    /**
     * Pauses and sends the pause report only when the video is actually playing, so a second
     * onPause in a row sends nothing.
     */
    public void onPause() {
        if (videoAd && videoView!=null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                setProgressTrackingUrl(videoStopTrackingUrls);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            //防止内存泄露
            context = null;
        }
        // The polling thread would otherwise loop forever and hold this view.
        if (checker != null) {
            checker.cancel();
        }

    }

    /**
     * Stops polling and sends the end report unless the checker's over-95% check has already sent
     * it.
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
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogTag.d(TAG, "onError---");
        String message;
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: {
                message = "the media framework does not support the file";
            }
            break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED: {
                message = "Bitstream is not conforming to the related coding standard or file spec";
            }
            break;
            case MediaPlayer.MEDIA_ERROR_IO: {
                message = "File or network related operation errors";
            }
            break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT: {
                message = "Some operation takes too long to complete, usually more than 3-5 seconds";
            }
            break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            default: {
                message = "UNKNOW";
            }
        }
        setProgressTrackingUrl(videoPlayErrorTrackingUrls);
        if(touchListener != null){
            touchListener.vedioReflux(message);
        }
        if (checker != null) {
            checker.cancel();
        }
        // Handled here: VideoView then shows no error dialog and does not call onCompletion, which
        // would send the end report for a failed video.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try{

            LogTag.d(TAG, "onPrepared1---"+seek);
            if (checker != null) {
                checker.cancel();
            }
            if (seek > 0) {
                LogTag.d(TAG, "onPrepared--seekTo1-" + seek);
                // The two-argument form needs API 26; older devices take the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mp.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(seek);
                }
            }
            checker = new AdMediaPlayerProgressChecker(this);
            checker.start();
            mp.start();
            if (!isLoadSu){
                LogTag.d(TAG,"isLoadSu---"+isLoadSu);
                isLoadSu = true;
                setProgressTrackingUrl(videoLoadSuccessTrackingUrls);
            }
        }catch (Exception e){
            if(touchListener != null){
                touchListener.vedioReflux("播放异常");
                setProgressTrackingUrl(videoPlayErrorTrackingUrls);
            }
        }
    }

    /**
     * The current polling thread; it is replaced in onPrepared and cancelled on completion, on
     * error and on detach.
     */
    private AdMediaPlayerProgressChecker checker;

    /**
     * Sends one report list with the last touch data, the measured size and the touch times;
     * before any touch, the coordinates are -999 and the times 0. Any exception is swallowed; with
     * context null after detach, the call throws, so nothing is sent.
     */
    private void setProgressTrackingUrl(List<String> url) {
        try{
            RichConstant.fetchWinNoticeTrackingUrl(context.getApplicationContext(), url, downX, downY, upX, upY,
                    reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime, false);
        }catch (Exception e){

        }
    }


    /**
     * Background thread that samples the playback position every 100 ms and posts milestone checks
     * to handler. It is an inner class, so the once-only flags and setProgressTrackingUrl it uses
     * belong to the enclosing view.
     */
    public class AdMediaPlayerProgressChecker extends Thread {

        /**
         * Volatile so that cancel from another thread stops the loop; the loop exits after at most
         * one more sleep of about 100 ms.
         */
        public volatile boolean isStarted = false;
        /**
         * Bound to the looper of the thread that constructs the checker, which is the thread
         * running onPrepared, so milestone checks and reports run there.
         */
        public final Handler handler = new Handler();
        public NativeRelative adMediaPlayer;

        public AdMediaPlayerProgressChecker(NativeRelative adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
        }

        public void cancel() {
            isStarted = false;
        }

        @Override
        public void run() {
            // Each pass stores the position only while the video is playing and has a known
            // duration (> 0), so a paused or unprepared video sends no milestones.
            while (isStarted) {
                try {
                    final VideoView videoView = adMediaPlayer.videoView;
                    if (videoView != null && videoView.isPlaying()) {
                        final int finalDuration = videoView.getDuration();
                        if (finalDuration > 0) {
                            adMediaPlayer.seek = videoView.getCurrentPosition();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Percent played in integer math: for example, seek 7500 with
                                    // duration 30000 gives 25 and sends the quarter report. seek
                                    // is read when the runnable runs, so it may be newer than the
                                    // sample that posted it. seek * 100 stays within int range up
                                    // to about 21,474,836 ms.
                                    int p = adMediaPlayer.seek * 100 / finalDuration;
                                    if (durationCountTime!=0){
                                        // Each milestone is sent once, and only while p lies
                                        // inside its window: 1 to 9, 25 to 34, 50 to 59, 75 to 84.
                                        // For a 1 s video a 10% window lasts about one poll, so a
                                        // milestone can be skipped.
                                        if (p > 0 && p < 10 && !isLoadSt){
                                            isLoadSt = true;
                                            setProgressTrackingUrl(videoStTrackingUrls);
                                            LogTag.d(TAG,"视频开始上报");
                                        } else if (p >= 25 && p < 35 && !isLoadTT){
                                            isLoadTT = true;
                                            setProgressTrackingUrl(videoTTrackingUrls);
                                            LogTag.d(TAG,"25%视频上报");
                                        } else if (p >= 50 && p < 60 && !isLoadFt){
                                            isLoadFt = true;
                                            setProgressTrackingUrl(videoFTrackingUrls);
                                            LogTag.d(TAG,"50%视频上报");
                                        } else if (p >= 75 && p < 85 && !isLoadSEV){
                                            isLoadSEV = true;
                                            setProgressTrackingUrl(videoSEVTrackingUrls);
                                            LogTag.d(TAG,"75%视频上报");
                                        } else if (p > 95 && !isLoadEndd){
                                            isLoadEndd = true;
                                            setProgressTrackingUrl(videoEndTrackingUrls);
                                            LogTag.d(TAG,"完成视频上报");
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
                // The sleep sits outside the sampling try, so a failed sample still waits 100 ms;
                // an interrupt only shortens one wait.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public synchronized void start() {
            isStarted = true;
            super.start();
        }
    }
}
