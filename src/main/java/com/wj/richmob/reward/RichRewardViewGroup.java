/*
 * Plays a rewarded video ad from an ApiEntity response inside a custom ViewGroup and reports its
 * tracking URLs. The constructor inflates the layout, wires the skip button and calls loadAd.
 * loadAd reads the ad, fills the tracking lists through loadUrl and starts the VideoView through
 * addAd; when the response has no usable video, reflux asks the listener for the next ad. Once the
 * player is prepared, a background AdMediaPlayerProgressChecker polls the position every 100 ms
 * and posts UI updates that drive the progress bar, the skip countdown, the quartile reports and
 * the one-time reward callback. Touches on the detail panel record coordinates and times that the
 * report calls forward to RichConstant, and completion, error or skip cancel the checker and
 * notify the listener.
 */
package com.wj.richmob.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.wj.richmob.R;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.RichRewardHelper;
import com.wj.richmob.helper.animations.AnimationManager;
import com.wj.richmob.helper.listener.ImageRewardListener;
import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;
import com.wj.richmob.util.AdDownContentView;
import com.wj.richmob.util.RichConstant;
import com.wj.richmob.util.VideoTipDialog;

import java.util.ArrayList;
import java.util.List;

public class RichRewardViewGroup extends ViewGroup implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Kept for application-context lookups and as the context passed into click and tracking
     * reports; dialogs use RichRewardHelper.activity instead.
     */
    private Context activity;
    /**
     * Inflated without attaching, and only added as a child in addAd, so the group stays empty and
     * measures 0x0 until a video URL is played.
     */
    private View layoutMain;
    private VideoView videoView;
    private TextView countDownView;
    private ProgressBar progressLoading;
    private RelativeLayout layoutVideoDetail;//插屏广告详情布局
    private ImageView imageIcon;//icon
    private TextView tvTitle;//标题
    private TextView tvMsg;//内容
    private ProgressBar mPbVideoProgress;//进度条
    private ApiEntity apiBean;
    /**
     * Only one checker should run at a time: every place that starts or ends playback cancels the
     * current one first.
     */
    private RichRewardViewGroup.AdMediaPlayerProgressChecker checker;

    private ImageRewardListener listener;
    private int children, childWidth, childHeight;

    /**
     * Raw screen coordinates of the last touch down and up; -999 marks that no touch has been
     * recorded yet, and that value is still sent with reports made before any touch.
     */
    public float dX = -999f;
    public float dY = -999f;
    public float uX = -999f;
    public float uY = -999f;
    /**
     * Touch positions relative to the detail panel, sent alongside the raw ones with each report.
     */
    public float reDownX = -999, reDowny = -999, reUpX = -999, reUpY = -999;//相对坐标

    private String TAG = "ArRewardViewGroup";
    /**
     * Seconds that must play before a skip goes through without a confirmation dialog, and also
     * the point at which the reward is granted.
     */
    private int skipSeconds; //跳过时间

    private List<String> win_notice_url = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private List<String> downloadUrl;               //开始下载监测
    private List<String> downloadedUrl;             //下载完成监测
    private List<String> installTrackingUrls;         //安装点击监测
    private List<String> installedTrackingUrls;       //安装完成监测
    private List<String> deeplinkTrackingUrls;
    private List<String> deepNoInstalledUrls;
    private List<String> deepInstalledUrls;
    private List<String> openDpTrackingUrls;             //打开deepLink

    /**
     * Cleared when the video carries an end image; not read elsewhere in this class.
     */
    private boolean videoExtIsNull = true; //是否为视频扩展插屏

    private String packageName, clickPage, deepLink, endButtonUrl;
    private int interactionType; //交互类型
    private String endImgUrl;
    private String endDesc;
    private String endIconUrl;
    /**
     * Set once the reward callback has fired so onRewardVertify is sent at most once per instance.
     */
    private boolean reward = false;
    /**
     * These two flags make the load-success and win-notice reports fire only on the first
     * onPrepared, even though onPrepared runs again each time playback is prepared.
     */
    private boolean isLoadSu = false;
    private boolean isWinNotice = false;
    private String title, desc, iconUrl;
    /**
     * One flag per progress report, each set when its report is sent so the 100 ms ticks do not
     * repeat it; isShowCustom guards the one-time restyle of the skip button.
     */
    private boolean isLoadSt, isLoadTT, isLoadFt, isLoadSEV, isLoadEndd, isShowCustom = false;//视频跟踪监测

    private List<String> videoStTrackingUrls;     //视频开始监测
    private List<String> videoTTrackingUrls;      //25%监测
    private List<String> videoFTrackingUrls;      //50%监测
    private List<String> videoSEVTrackingUrls;    //75%监测
    private List<String> videoEndTrackingUrls;    //完成监测
    private List<String> videoSkipTrackingUrls;   //跳过监测
    private List<String> videoStopTrackingUrls;   //停止监测
    private List<String> videoContinueTrackingUrls;//继续播放监测
    private List<String> videoLoadSuccessTrackingUrls;// 视频加载成功上报

    /**
     * Non-zero only for ads with an end image, and used by the checker as the switch for quartile
     * reporting.
     */
    private int durationCountTime;//视频总时长
    private AdDownContentView vDownContent;

    /**
     * Loading starts right away in the constructor, so the listener may already receive an error
     * or requestNext before the caller has added this view anywhere.
     */
    public RichRewardViewGroup(Context context, ApiEntity data, ImageRewardListener listener) {
        super(context);
        this.activity = context;
        this.apiBean = data;
        this.listener = listener;
        initView();
    }

    private void initView() {
        layoutMain = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.rich_mob_reward_layout, this, false);
        videoView = layoutMain.findViewById(R.id.ar_videoView);
        countDownView = layoutMain.findViewById(R.id.ar_count_view);
        progressLoading = layoutMain.findViewById(R.id.ar_progress_loading);
        layoutVideoDetail = layoutMain.findViewById(R.id.ar_layout_video_detail);
        imageIcon = layoutMain.findViewById(R.id.ar_image_icon);
        tvTitle = layoutMain.findViewById(R.id.ar_tv_title);
        tvMsg = layoutMain.findViewById(R.id.ar_tv_msg);
        mPbVideoProgress = layoutMain.findViewById(R.id.ar_wm_progress_bar);
        vDownContent = layoutMain.findViewById(R.id.rich_ad_content);//广告下载内容布局

        // The skip button logic depends on seek, the last position recorded by the checker or a
        // touch. Example: with skipSeconds 5 and seek 3000, 3000 <= 5000 so the video pauses and a
        // confirm dialog opens; with seek 6000 the skip is reported and the ad closes at once.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skipSeconds > 0 && seek <= (skipSeconds * 1000)) {
                    //播放小于跳过规定时间，弹出二次确定窗口
                    setProgressTrackingUrl(videoStopTrackingUrls);
                    videoView.pause();
                    // If no live activity is available for the dialog, the code falls through to
                    // skipClick and closes without confirmation.
                    if (null != RichRewardHelper.activity && !RichRewardHelper.activity.isFinishing()) {
                        VideoTipDialog dialog = new VideoTipDialog(RichRewardHelper.activity, new VideoTipDialog.DelInterFace() {
                            @Override
                            public void DelCancel() {
                                //继续播放
                                setProgressTrackingUrl(videoContinueTrackingUrls);
                                videoView.start();
                            }

                            @Override
                            public void DelSure() {
                                //跳过
                                setProgressTrackingUrl(videoSkipTrackingUrls);
                                skipClick();
                            }
                        });
                        dialog.show();
                        // Returning here leaves the decision to the dialog buttons, which either
                        // resume playback or call skipClick.
                        return;
                    }
                } else {
                    //直接跳过
                    setProgressTrackingUrl(videoSkipTrackingUrls);
                    videoView.pause();
                }
                skipClick();
            }
        });
        loadAd(apiBean);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All children are measured with the parent's specs, but only the first child's size is
        // used; the total width is that size times the child count. With one 1080x1920 child the
        // group measures 1080x1920.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        children = getChildCount();
        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            this.measureChildren(widthMeasureSpec, heightMeasureSpec);
            View child = getChildAt(0);
            this.childHeight = child.getMeasuredHeight();
            this.childWidth = child.getMeasuredWidth();
            setMeasuredDimension(childWidth * children, childHeight);
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side in a horizontal row, each shifted by one child width,
        // and only when the bounds changed; the child count comes from the last onMeasure.
        if (changed) {
            int left = 0;
            for (int i = 0; i < children; i++) {
                View child = this.getChildAt(i);
                child.layout(left, 0, childWidth + left, childHeight);
                left += childWidth;
            }
        }
    }

    /**
     * Listeners are set before setVideoURI so onPrepared, onError and onCompletion all reach this
     * class; any exception while parsing or starting is reported as a video format error.
     */
    private void addAd(String url) {
        try {
            Uri video = Uri.parse(url);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(video);
            addView(layoutMain);
            invalidate();
            videoView.start();
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("视频格式错误");
            }
        }
    }

    /**
     * The download panel is shown only for interaction type 3 with a non-empty app name; other ads
     * leave it as the layout defines it, and any error is swallowed.
     */
    public void setAdDownContent(ApiEntity.WxadBean ad) {
        try {
            //广告下载内容布局
            if (null != ad && ad.getInteractionType() == 3) {
                if (!TextUtils.isEmpty(ad.getAppName())) {
                    vDownContent.setVisibility(View.VISIBLE);
                    vDownContent.setData(ad);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to reflux when the entity is null, the code is not 200, the ad or its video is
     * missing, or the video URL is empty.
     */
    private void loadAd(ApiEntity entity) {
        if (entity == null) {
            reflux();
            return;
        }
        ApiEntity.WxadBean ad = entity.getAd();
        LogTag.d(TAG, "v2.api    solidContent onResponse   ");
        setAdDownContent(ad);//广告下载内容布局

        if (entity.getCode() == 200 && ad != null) {
            ApiEntity.Video video = ad.getVideo();
            title = ad.getTitle();//标题
            desc = ad.getDesc();//内容
            iconUrl = ad.getIconUrl();

            if (video != null) {
                String videoUrl = video.getUrl();//视频地址
                skipSeconds = video.getSkipSeconds();
                // Only the first end image is used; the end-card text and duration are read only
                // in this case.
                if (video.getEndImgUrl() != null && video.getEndImgUrl().size() > 0) {
                    videoExtIsNull = false;
                    endImgUrl = video.getEndImgUrl().get(0);
                    endDesc = video.getButtonText();
                    durationCountTime = video.getDuration();
                    if (ad.getMonitors() != null) {
                        progressTrackingBeanList = ad.getMonitors();
                    }
                }
                // endButtonUrl starts null, so on the first load it always takes the ad's click
                // URL.
                if (TextUtils.isEmpty(endButtonUrl)) {
                    endButtonUrl = ad.getClickAdUrl();
                }

                // The detail panel, with its title, icon and touch handling, exists only when
                // there is a URL to open.
                if (!TextUtils.isEmpty(endButtonUrl)) {
                    layoutVideoDetail.setVisibility(VISIBLE);
                    AnimationManager.startAnimation(layoutVideoDetail);
                    upLoadIcon();
                } else {
                    layoutVideoDetail.setVisibility(GONE);
                }

                if (TextUtils.isEmpty(videoUrl)) {
                    if (listener != null) {
                        listener.onAdError("视频链接为空，暂无广告");
                    }
                    reflux();
                } else {
                    // loadUrl runs before addAd so the tracking lists are filled before onPrepared
                    // reports load success and the win notice.
                    loadUrl(ad);
                    addAd(videoUrl);
                }
            } else {
                reflux();
            }
        } else {
            reflux();
        }
    }

    private static List<ApiEntity.Monitor> progressTrackingBeanList;

    /**
     * Each monitor type overwrites the previous list of the same type, so with duplicates the last
     * one wins; unknown types are ignored. An ad without monitors fills no list.
     */
    private void loadUrl(ApiEntity.WxadBean ad) {
        // A missing monitor list is treated as empty, leaving all tracking lists at their previous
        // values.
        List<ApiEntity.Monitor> list = ad.getMonitors() != null ? ad.getMonitors() : new ArrayList<ApiEntity.Monitor>();
        for (ApiEntity.Monitor bean : list) {
            if (bean.getType() == 1) {//win_notice有且仅有一次请求，出价成功时触发
                win_notice_url = bean.getUrls();
            } else if (bean.getType() == 2) {//点击
                clickUrls = bean.getUrls();
            } else if (bean.getType() == 3) {//开始下载
                downloadUrl = bean.getUrls();
            } else if (bean.getType() == 4) {//下载完成
                downloadedUrl = bean.getUrls();
            } else if (bean.getType() == 5) {
                installTrackingUrls = bean.getUrls();                 //安装点击监测
            } else if (bean.getType() == 6) {
                installedTrackingUrls = bean.getUrls();               //安装完成监测
            } else if (bean.getType() == 7) {
                openDpTrackingUrls = bean.getUrls();                  //打开deepLink
            } else if (bean.getType() == 17) {
                deeplinkTrackingUrls = bean.getUrls();
            } else if (bean.getType() == 18) {//deeplink
                deepNoInstalledUrls = bean.getUrls();
            } else if (bean.getType() == 19) {
                deepInstalledUrls = bean.getUrls();
            } else if (bean.getType() == 31) {
                videoStTrackingUrls = bean.getUrls();     //视频开始监测
            } else if (bean.getType() == 32) {
                videoTTrackingUrls = bean.getUrls();      //25%监测
            } else if (bean.getType() == 33) {
                videoFTrackingUrls = bean.getUrls();      //50%监测
            } else if (bean.getType() == 34) {
                videoSEVTrackingUrls = bean.getUrls();    //75%监测
            } else if (bean.getType() == 35) {
                videoEndTrackingUrls = bean.getUrls();    //完成监测
            } else if (bean.getType() == 36) {
                videoSkipTrackingUrls = bean.getUrls();   //跳过监测
            } else if (bean.getType() == 43) {
                videoStopTrackingUrls = bean.getUrls();   //停止监测
            } else if (bean.getType() == 44) {
                videoContinueTrackingUrls = bean.getUrls();  //继续播放监测
            } else if (bean.getType() == 39) {
                videoLoadSuccessTrackingUrls = bean.getUrls();  //加载成功上报
            }

        }
        // Interaction type 3 opens the download URL on click, any other type opens the click URL.
        interactionType = ad.getInteractionType();
        if (interactionType == 3) {
            //应用下载时上报
            clickPage = ad.getDownloadUrl();
        } else {
            //点击时上报
            clickPage = ad.getClickAdUrl();
        }
        deepLink = ad.getDeeplink();
        packageName = ad.getPackageName();
    }

    /**
     * 点击事件
     */
    private void isClickReport() {
        // The listener hears the click before the tracking and landing-page work starts.
        if (listener != null) {
            listener.onAdBarClick();
        }
        checkUpclickView();
    }

    //上报事件+打开地址
    private void checkUpclickView() {
        try {
            if (clickUrls != null && !clickUrls.isEmpty()) {
                RichConstant.fetchClickTrackingUrl(activity, clickUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, click);
            }
            if (!TextUtils.isEmpty(clickPage)) {
                clickLoadPage(TextUtils.isEmpty(deepLink) ? "" : deepLink, clickPage);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Hands the touch data and every download, install and deep-link tracking list to
     * RichConstant.clickEvent, which receives the package name and interaction type to choose how
     * to open the page; exceptions are ignored.
     */
    private void clickLoadPage(final String deepLink, final String clickUrl) {
        try {
            LogTag.d(TAG, "downX==" + dX + "---" + dY + "---" + uX + "---" + uY + "----" + childWidth + childHeight);
            RichConstant.clickEvent(packageName, deepLink, clickUrl, activity.getApplicationContext(), interactionType, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls, click);
        } catch (Exception ignored) {
        }
    }

    //上报监测链接
    private void setProgressTrackingUrl(List<String> progressTrackingUrls) {
        try {
            RichConstant.fetchWinNoticeTrackingUrl(activity.getApplicationContext(), progressTrackingUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, click);
        } catch (Exception ignored) {
        }
    }

    /**
     * 跳过
     */
    private void skipClick() {
        // Cancelling stops the progress loop so no further reports, countdown updates or reward
        // fire after the close.
        if (checker != null) {
            checker.cancel();
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }


    /**
     * 打开落地页
     */
    private void openLinkAddress() {
        // Uses the deep link when there is one and otherwise an empty string, with endButtonUrl as
        // the page URL.
        if (!TextUtils.isEmpty(endButtonUrl)) {
            if (TextUtils.isEmpty(deepLink)) {
                clickLoadPage("", endButtonUrl);
            } else {
                clickLoadPage(deepLink, endButtonUrl);
            }
        }
    }

    /**
     * 加载icon
     */
    private void upLoadIcon() {
        // Text is set only when present; the icon loads asynchronously and a failed download
        // leaves the icon unchanged.
        try {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText("" + title);
            }
            if (!TextUtils.isEmpty(desc)) {
                tvMsg.setText("" + desc);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                UrlHttpUtil.getBitmap(iconUrl, new CallBackUtil.CallBackBitmap() {
                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onResponse(Bitmap response) {
                        if (response != null) {
                            imageIcon.setImageBitmap(response);
                        }
                    }
                });
            }
            // The click is reported on touch up, once the down and up points and times of this
            // touch are recorded.
            layoutVideoDetail.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The current position is saved into seek so onPrepared can resume
                            // from it; playback pauses for interaction type 2, or type 1 when
                            // there is a page to open.
                            if (null != videoView && videoView.isPlaying()) {
                                seek = videoView.getCurrentPosition();
                                if ((!TextUtils.isEmpty(endButtonUrl) && interactionType == 1) || interactionType == 2) {
                                    videoView.pause();
                                }
                            }
                            dX = motionEvent.getRawX();
                            dY = motionEvent.getRawY();
                            reDownX = motionEvent.getX();
                            reDowny = motionEvent.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                uX = motionEvent.getRawX();
                                uY = motionEvent.getRawY();
                                reUpX = motionEvent.getX();
                                reUpY = motionEvent.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            isClickReport();
                            break;
                    }
                    // Returning true consumes the down event, which is what lets this listener
                    // receive the matching up event.
                    return true;
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogTag.d(TAG, "onCompletion---");
        // Stops polling, then passes the end-card fields and every tracking list so the listener
        // can show the end screen and handle its clicks.
        if (checker != null) {
            checker.cancel();
        }
        try {
            listener.onVideoCompleted(packageName, endImgUrl, endIconUrl, endDesc, endButtonUrl, deepLink, interactionType, clickPage, downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogTag.d(TAG, "onError---");
        // Stays "UNKNOW" when extra is none of the four listed codes.
        String msg = "UNKNOW";
        // Extra code can be MEDIA_ERROR_IO, MEDIA_ERROR_MALFORMED, MEDIA_ERROR_UNSUPPORTED,
        // MEDIA_ERROR_TIMED_OUT, or unspecified extra code.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                msg = "File or network related operation errors";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                msg = "Bitstream is not conforming to the related coding standard or file spec";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                msg = "the media framework does not support the file";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                msg = "Some operation takes too long to complete, usually more than 3-5 seconds";
                break;
        }
        // Hides the loading spinner, tells the listener, and stops polling; returning false tells
        // the player this listener did not handle the error.
        progressLoading.setVisibility(GONE);
        if (listener != null) {
            listener.onAdError(msg);
        }
        if (checker != null) {
            checker.cancel();
        }
        return false;
    }

    private long downTime = 0L;
    private long upTime = 0L;
    private boolean click = true;

    /**
     * The two-argument seekTo with SEEK_CLOSEST needs API 26; older devices take the one-argument
     * seek.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            LogTag.d(TAG, "onPrepared1---" + seek);
            // onPrepared can run more than once, so the old checker is cancelled before a new one
            // is started.
            if (checker != null) {
                checker.cancel();
            }
            // seek is zero on first play; a later prepare resumes from the saved position.
            if (seek > 0) {
                LogTag.d(TAG, "onPrepared--seekTo1-" + seek);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(seek);
                }
            }
            // The checker's Handler is created here, on the thread running onPrepared, so its
            // posted UI updates run on that thread.
            checker = new RichRewardViewGroup.AdMediaPlayerProgressChecker(this);
            checker.start();
            mediaPlayer.start();
            progressLoading.setVisibility(GONE);

            //视频加载成功上报
            if (!isLoadSu) {
                LogTag.d(TAG, "isLoadSu---" + isLoadSu);
                isLoadSu = true;
                setProgressTrackingUrl(videoLoadSuccessTrackingUrls);
            }
            //win_notice 上报，仅一次
            if (!isWinNotice) {
                LogTag.d(TAG, "isWinNotice---" + isWinNotice);
                isWinNotice = true;
                setProgressTrackingUrl(win_notice_url);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError("播放异常");
            }
        }
    }

    /**
     * Playback position in milliseconds, written by the checker thread and the touch handler and
     * read by the skip button and onPrepared.
     */
    private int seek = 0;

    /**
     * Polls the VideoView every 100 ms on its own thread while isStarted is true and posts each
     * sample to the handler, which updates the views and fires reports.
     */
    public class AdMediaPlayerProgressChecker extends Thread {
        public RichRewardViewGroup adMediaPlayer;
        public volatile boolean isStarted = false;
        /**
         * A Handler built with no arguments binds to the Looper of the thread constructing the
         * checker.
         */
        public final Handler handler = new Handler();

        public AdMediaPlayerProgressChecker(RichRewardViewGroup adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
        }

        /**
         * Only clears the flag; the loop ends at its next check, so at most one more sample may be
         * posted after cancelling.
         */
        public void cancel() {
            isStarted = false;
        }

        @Override
        public void run() {
            // isStarted is volatile, so the loop sees a cancel from the main thread.
            while (isStarted) {
                try {
                    //设置并更新播放进度
                    if (adMediaPlayer.videoView != null) {
                        // Samples are taken only while playing and with a known positive duration,
                        // so a paused video keeps its last seek value.
                        if (adMediaPlayer.videoView.isPlaying()) {
                            final int finalDuration = adMediaPlayer.videoView.getDuration();
                            if (finalDuration > 0) {
                                adMediaPlayer.seek = adMediaPlayer.videoView.getCurrentPosition();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Integer percent: with seek 7800 ms and duration 30000 ms
                                        // this gives 26, which falls in the 25 to 34 band for the
                                        // quarter report.
                                        int progress = adMediaPlayer.seek * 100 / finalDuration;
                                        adMediaPlayer.mPbVideoProgress.setProgress(progress);
                                        // durationCountTime is only set when the video has an end
                                        // image, so quartile reports fire only for that kind of ad.
                                        if (durationCountTime != 0) {
                                            // Each band starts at its mark and is checked on 100 ms
                                            // ticks, so a report is skipped if playback jumps past
                                            // its band, and each report fires at most once per
                                            // instance because of its flag.
                                            if ((progress > 0) && (progress < 10) && !adMediaPlayer.isLoadSt) {
                                                adMediaPlayer.isLoadSt = true;
                                                adMediaPlayer.setProgressTrackingUrl(adMediaPlayer.videoStTrackingUrls);
                                                LogTag.d(adMediaPlayer.TAG, "视频开始上报");
                                            } else if ((progress >= 25) && (progress < 35) && !adMediaPlayer.isLoadTT) {
                                                adMediaPlayer.isLoadTT = true;
                                                adMediaPlayer.setProgressTrackingUrl(adMediaPlayer.videoTTrackingUrls);
                                                LogTag.d(adMediaPlayer.TAG, "25%视频上报");
                                            } else if ((progress >= 50) && (progress < 60) && !adMediaPlayer.isLoadFt) {
                                                adMediaPlayer.isLoadFt = true;
                                                adMediaPlayer.setProgressTrackingUrl(adMediaPlayer.videoFTrackingUrls);
                                                LogTag.d(adMediaPlayer.TAG, "50%视频上报");
                                            } else if ((progress >= 75) && (progress < 85) && !adMediaPlayer.isLoadSEV) {
                                                adMediaPlayer.isLoadSEV = true;
                                                adMediaPlayer.setProgressTrackingUrl(adMediaPlayer.videoSEVTrackingUrls);
                                                LogTag.d(adMediaPlayer.TAG, "75%视频上报");
                                            } else if ((progress > 95) && !adMediaPlayer.isLoadEndd) {
                                                adMediaPlayer.isLoadEndd = true;
                                                adMediaPlayer.setProgressTrackingUrl(adMediaPlayer.videoEndTrackingUrls);
                                                LogTag.d(adMediaPlayer.TAG, "完成视频上报");
                                            }
                                        }
                                        // The skip button gets its background on the first tick
                                        // only.
                                        if (!adMediaPlayer.isShowCustom) {
                                            adMediaPlayer.isShowCustom = true;
                                            adMediaPlayer.countDownView.setBackgroundResource(R.drawable.rich_mob_btncorner);
                                        }
                                        // Shows whole seconds left. Example: duration 30000 and
                                        // seek 7800 give 30 - 7 = 23, shown as "跳过 23"; when both
                                        // divide to the same second it shows "关闭".
                                        adMediaPlayer.countDownView.setText(((finalDuration / 1000) - (adMediaPlayer.seek / 1000)) == 0 ? "关闭" : "跳过 " + ((finalDuration / 1000) - (adMediaPlayer.seek / 1000)));
                                        // The reward fires on the first tick at or past
                                        // skipSeconds; with skipSeconds 0 it fires on the first
                                        // tick.
                                        if ((adMediaPlayer.seek >= (adMediaPlayer.skipSeconds * 1000)) && !adMediaPlayer.reward) {
                                            adMediaPlayer.reward = true;
                                            adMediaPlayer.listener.onRewardVertify("");
                                        }
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                }
                try {
                    // The 100 ms pause sets the polling rate used by the band checks above.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread starts so the loop does not exit on its first
            // check.
            isStarted = true;
            super.start();
        }
    }

    /**
     * Does nothing unless a listener is set; otherwise it asks for the next ad, stops polling and
     * removes the views so the group measures empty.
     */
    private void reflux() {
        if (listener != null) {
            listener.requestNext();
            if (checker != null) {
                checker.cancel();
            }
            removeAllViewsInLayout();
            invalidate();
        }
    }
}
