/*
 * Requests, displays and tracks one splash ad for a single activity. addParentGroup builds the
 * SplashRelative view, records the ad size and queues handler message 0, which posts the JSON
 * request. A 200 response carrying an ad stores its tracking URLs, fills the view with a video or
 * the first image, and reports onSuccess. showAd then puts the view into the container, sends the
 * win notice URLs and starts a countdown of message 1 ticks that ends in closeAd. Touches, skips
 * and video errors come back from the view through AdTouchListener, and every failure goes through
 * reflux, which clears pending messages and drops the handler.
 */
package com.wj.richmob.splash;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.entity.RequestEntity;
import com.wj.richmob.helper.AdTouchListener;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.http.CallBackUtil;
import com.wj.richmob.http.UrlHttpUtil;
import com.wj.richmob.util.JsonUtil;
import com.wj.richmob.util.RequestJson;
import com.wj.richmob.util.RichConstant;
import com.wj.richmob.util.RichUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RichSspSplashAd implements AfterGetSplashIBiz {
    private static final String TAG = "ArSspSplashAd";
    private Activity context;
    /**
     * Countdown in milliseconds; each tick subtracts 500 before checking. Starting at 5500, ticks
     * show 5000 down to 500 as labels 5 to 0, and the eleventh tick reaches 0 and closes the ad
     * about five seconds after the first tick.
     */
    private int currentTime = 5500;
    private SplashParentIBiz listener;
    /**
     * Win notice URLs from monitor type 1. showAd and the view's start callback send them.
     */
    private List<String> win_notice_url;
    private ViewGroup parentGroup;
    /**
     * Both sizes are passed to every tracking and click call. addParentGroup sets them from the
     * window when there is no container, or otherwise from the container's measured size once its
     * posted runnable runs; until then they keep their earlier value, 0 at first.
     */
    private float width;//广告的宽高
    private float height;
    /**
     * Passed to every tracking and click call. Each touchEvent overwrites it with the view's
     * onClick value, so it starts as true until the first touch.
     */
    private boolean click = true;//这次点击是否有效
    private String adslotId;
    /**
     * loadUrl uses it to choose clickPage: the download URL for 3, the click URL for anything
     * else.
     */
    private int interactionType;//3-下载
    private String clickPage;//跳转到广告落地页
    private String deepLink;
    private List<String> clickUrls;
    private String packageName;
    private List<String> closeUrls;
    /**
     * These lists, through videoClickTrackingUrls, are filled by loadUrl from monitor types 31 to
     * 50, one type per list in declaration order.
     */
    private List<String> videoStTrackingUrls;
    private List<String> videoTTrackingUrls;
    private List<String> videoFTrackingUrls;
    private List<String> videoSEVTrackingUrls;
    private List<String> videoEndTrackingUrls;
    private List<String> videoSkipTrackingUrls;
    private List<String> videoFullTrackingUrls;
    private List<String> videoExitFullTrackingUrls;
    private List<String> videoLoadSuccessTrackingUrls;
    private List<String> videoLoadErrorTrackingUrls;
    private List<String> videoMuteTrackingUrls;
    private List<String> videoCancelMuteTrackingUrls;
    private List<String> videoStopTrackingUrls;
    private List<String> videoContinueTrackingUrls;
    private List<String> videoPlayErrorTrackingUrls;
    private List<String> videoResumeTrackingUrls;//继续播放
    private List<String> videoUpTouchTrackingUrls;
    private List<String> videoDownTouchTrackingUrls;
    private List<String> videoCloseTrackingUrls;
    private List<String> videoClickTrackingUrls;
    /**
     * These five deeplink lists come from monitor types 16 to 20 in declaration order, and the
     * download and install lists below come from types 3 to 7.
     */
    private List<String> deepLinkErrorUrls;
    private List<String> deepInstalledUrls;
    private List<String> deepNoInstalledUrls;
    private List<String> deepLinkBeforeUrls;
    private List<String> deeplinkTrackingUrls;
    private List<String> downloadUrl;
    private List<String> downloadedUrl;
    private List<String> installTrackingUrls;
    private List<String> installedTrackingUrls;
    private List<String> openDpTrackingUrls;

    /**
     * Set from the latest response before it is checked. showAd refuses to display unless code is
     * 200 and wxad is non-null.
     */
    private int code;
    private ApiEntity.WxadBean wxad;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Created anew by each addParentGroup call. The lifecycle callbacks and the countdown use it
     * without a null check.
     */
    private SplashRelative splashRelative;

    /**
     * Returns null when no reference was set, or when the referenced activity has been collected.
     * The lifecycle callbacks then match no activity and ignore every event.
     */
    public Activity getActivity() {
        try {
            if (mSoftActivity != null) {
                return mSoftActivity.get();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Read only through getActivity. The context field holds the same activity directly.
     */
    public SoftReference<Activity> mSoftActivity;

    /**
     * Registers application-wide lifecycle callbacks. They forward resume and pause to the splash
     * view only for the activity passed here. Pause is also sent on stop and destroy, and destroy
     * unregisters them.
     * splashRelative must exist before that activity's events arrive, because the callbacks do not
     * check it for null.
     */
    public RichSspSplashAd(Activity mContext, String adslotId) {
        this.context = mContext;
        this.adslotId = adslotId;
        if (null != lifecycleCallbacks) {
            mContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Set before the callbacks are registered, so their identity checks already have an
        // activity to compare against.
        mSoftActivity = new SoftReference<>(mContext);
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Identity comparison. Events from other activities in the same application are
                // ignored.
                if (activity == getActivity()) {
                    splashRelative.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity == getActivity()) {
                    splashRelative.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // A stop also pauses the view, so it stays paused while the activity is hidden,
                // even without a later pause event.
                if (activity == getActivity()) {
                    splashRelative.onPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (getActivity() == activity) {
                    splashRelative.onPause();
                    // Here this is the callbacks object, so the application stops calling into
                    // this ad once its activity is destroyed.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        // Registered on the application, so these callbacks receive the events of every activity.
        mContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that constructs
     * this ad. Message 0 starts the request and message 1 is one countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    solidContent(splashRelative);
                    // Drops any further queued 0 messages so that one drain of the queue sends at
                    // most one request.
                    removeMessages(0);
                    break;
                case 1:
                    currentTime = currentTime - 500;
                    if (currentTime > 0) {
                        // Integer division truncates: 4500 shows 4 and 500 shows 0.
                        splashRelative.setTextView((currentTime / 1000) + " | 跳过");
                        // closeAd and reflux set mHandler to null, which ends the tick chain here.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1, 500);
                        }
                    } else {//跳过
                        // A countdown that reaches zero takes the same path as the skip button.
                        closeAd();
                    }
                    break;
            }
        }
    };

    /**
     * Sends one tracking list with the given touch data plus the stored width, height and click
     * flag. A null or empty list sends nothing, and any exception is swallowed. It is used for
     * both win notice and close URLs.
     */
    private void adUploading(List<String> urls, float downX, float downY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY, long downTime, long upTime) {
        try {
            if (null == urls || urls.isEmpty()) {
                return;
            }
            RichConstant.fetchWinNoticeTrackingUrl(context, urls, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime, click);
        } catch (Throwable t) {

        }
    }

    private void closeAd() {
        // Close tracking is sent before the listener check, so it goes out even when no listener
        // is set.
        adUploading(closeUrls, splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX, splashRelative.reUpY, splashRelative.downTime, splashRelative.upTime);
        // With no listener it returns here and leaves the handler and any queued tick in place.
        if (listener == null) return;
        LogTag.d(TAG, "skipEvent----   ");
        listener.onDismiss();
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        mHandler = null;
    }

    /**
     * Sends click tracking when that list is non-empty, then handles the landing page only when
     * clickPage is non-empty. A null deepLink is passed on as an empty string.
     */
    private void checkUpclickView(float downX, float downY, float upX, float upY, float reDownX, float reDowny, float reUpX, float reUpY, long downTime, long upTime) {
        try {
            if (null != clickUrls && !clickUrls.isEmpty()) {
                RichConstant.fetchClickTrackingUrl(context, clickUrls, downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime, click);
            }
            if (!TextUtils.isEmpty(clickPage)) {
                clickLoadPage(TextUtils.isEmpty(deepLink) ? "" : deepLink, clickPage, downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY, downTime, upTime);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Does nothing until addParentGroup has built the view. Otherwise it hands the click, the
     * stored size and the download, install and deeplink lists to RichConstant.clickEvent and
     * swallows any exception.
     */
    private void clickLoadPage(String deepLink, String clickPage, float downX, float downY, float upX, float upY, float reDownX, float reDowny, float reUpX, float reUpY, long downTime, long upTime) {
        if (null == splashRelative) return;
        try {
            LogTag.d(TAG, "downX==" + downX + "---" + downY + "---" + upX + "---" + upY + "----" + width + "----" + height);
            RichConstant.clickEvent(packageName, deepLink, clickPage, context, interactionType, downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY, width, height, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls, click);
        } catch (Throwable t) {

        }

    }

    /**
     * Reports the message only when a listener is set. It then clears both message kinds and sets
     * the handler to null, so later countdown starts and request triggers that check mHandler do
     * nothing.
     */
    private void reflux(String info) {
        if (listener != null) {
            listener.onFailed(info);
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
        }
        mHandler = null;
    }

    /**
     * Builds the request for adslotId and posts it. An exception while building or posting the
     * request ends in the outer catch without any listener call.
     */
    private void solidContent(SplashRelative splashRelative) {
        RequestEntity requestBean = new RequestJson().getRequestJson(context, adslotId, 3);
        String json = "";
        try {
            json = JsonUtil.getRequestBeanJson(requestBean);
            LogTag.d(TAG, "solidContent1  " + json);
            UrlHttpUtil.postJson(RichConstant.urlApi, json, UrlHttpUtil.headerMap(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    LogTag.d(TAG, "v1.api solidContent onError   " + error);
                    reflux("广告请求数据为空");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        LogTag.net(response);
                        LogTag.d(TAG, "onResponse  " + response + "--");
                        // An empty body is reported with the same message as a network failure.
                        if (TextUtils.isEmpty(response)) {
                            reflux("广告请求数据为空");
                            return;
                        }
                        ApiEntity apiResponse = JsonUtil.getApiBean(response);
                        code = apiResponse.getCode();
                        wxad = apiResponse.getAd();
                        // Uses the view passed in by the handler, which is the field value at the
                        // moment message 0 ran.
                        if (code == 200 && wxad != null && splashRelative != null) {
                            responseHandle(wxad, splashRelative);
                        } else {
                            reflux("暂无广告数据：" + apiResponse.getCode());
                        }
                    } catch (Throwable t) {
                        // Any throwable while parsing, or thrown by responseHandle, including the
                        // listener calls it makes without a null check, is reported as a request
                        // failure.
                        reflux("广告请求异常");
                    }

                }
            });
        } catch (Throwable t) {

        }
    }

    /**
     * A video ad reports onSuccess as soon as its URL is non-empty. An image ad reports it only
     * after the first image URL has downloaded as a bitmap; a null bitmap or a failure while
     * filling the view goes through reflux.
     */
    private void responseHandle(ApiEntity.WxadBean wxadBean, SplashRelative splashRelative) {
        int rtbPrice = wxadBean.getRtbPrice();
        // listener is called without a null check here. If it is unset, the exception reaches
        // onResponse's catch, and reflux then also finds no listener.
        listener.onRtbPrice(rtbPrice);
        final ApiEntity.Video video = wxadBean.getVideo();
        // Runs for both video and image ads, before either branch fills the media.
        splashRelative.setAdDownContent(wxadBean);
        if (video != null) {
            if (!TextUtils.isEmpty(video.getUrl())) {
                // Tracking lists and clickPage are loaded before the video view is set up, so they
                // exist before playback can report start or touches.
                loadUrl(wxadBean);
                splashRelative.setVideoView(wxadBean);
                listener.onSuccess();
            } else {
                reflux("视频链接为空，暂无广告");
            }
        } else {
            if (wxadBean.getImgUrls() != null && wxadBean.getImgUrls().size() > 0) {
                // Only the first image URL is downloaded; any others are ignored.
                String imgUrl = wxadBean.getImgUrls().get(0);
                try {
                    UrlHttpUtil.getBitmap(imgUrl, new CallBackUtil.CallBackBitmap() {
                        @Override
                        public void onFailure(int code, String error) {
                            LogTag.d(TAG, "onError: " + error);
                            reflux("广告图片加载异常");
                        }

                        @Override
                        public void onResponse(Bitmap bitmap) {
                            try {
                                LogTag.d(TAG, "onResponseImage: --" + bitmap);
                                // Unlike the video branch, this branch checks the listener and
                                // falls back to reflux when it is unset.
                                if (listener != null && bitmap != null) {
                                    loadUrl(wxadBean);
                                    splashRelative.setImageView(bitmap);
                                    listener.onSuccess();
                                } else {
                                    reflux("广告图片加载异常");
                                }
                            } catch (Exception e) {
                                reflux("广告图片加载异常");
                            }
                        }
                    });
                } catch (Throwable t) {
                    reflux("广告图片加载异常");
                }
            } else {
                reflux("广告图片为空");
            }
        }
    }


    /**
     * Each monitor's type chooses which list receives its URLs. Types that are not listed are
     * ignored. When a type appears more than once, the last monitor wins. An ad without monitors
     * fills no list.
     */
    private void loadUrl(ApiEntity.WxadBean wxad) {
        // A null monitor list is treated as empty, so only the interaction fields below are
        // updated.
        List<ApiEntity.Monitor> monitors = wxad.getMonitors() != null ? wxad.getMonitors() : new ArrayList<ApiEntity.Monitor>();
        // Lists are only ever assigned. A type that is absent from this ad leaves the list from an
        // earlier ad in place.
        for (ApiEntity.Monitor monitor : monitors) {
            if (monitor.getType() == 1) {
                win_notice_url = monitor.getUrls();
            } else if (monitor.getType() == 2) {
                clickUrls = monitor.getUrls();
            } else if (monitor.getType() == 3) {
                downloadUrl = monitor.getUrls();
            } else if (monitor.getType() == 4) {
                downloadedUrl = monitor.getUrls();
            } else if (monitor.getType() == 5) {
                installTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 6) {
                installedTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 7) {
                openDpTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 8) {
                closeUrls = monitor.getUrls();
            } else if (monitor.getType() == 16) {
                deepLinkErrorUrls = monitor.getUrls();
            } else if (monitor.getType() == 17) {
                deeplinkTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 18) {
                deepNoInstalledUrls = monitor.getUrls();
            } else if (monitor.getType() == 19) {
                deepInstalledUrls = monitor.getUrls();
            } else if (monitor.getType() == 20) {
                deepLinkBeforeUrls = monitor.getUrls();
            } else if (monitor.getType() == 31) {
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
        interactionType = wxad.getInteractionType();
        // For example, interactionType 3 makes clickPage the ad's download URL; with 1 it would be
        // the click URL.
        clickPage = interactionType == 3 ? wxad.getDownloadUrl() : wxad.getClickAdUrl();
        deepLink = wxad.getDeeplink();
        packageName = wxad.getPackageName();
    }

    @Override
    public void setListener(SplashParentIBiz listener) {
        // Must be set before the response arrives and before showAd, because both use the listener
        // without a null check.
        this.listener = listener;
    }

    public void showAd() {
        try {
            // Needs a loaded ad, a container from addParentGroup and a built view. A null
            // container from addParentGroup fails here; showAd(ViewGroup) covers that case.
            if (code != 200 || wxad == null || parentGroup == null || splashRelative == null) {
                reflux("广告加载失败");
                return;
            }
            listener.onShow();
            if (parentGroup != null) {
                // Clears everything already in the container, so the splash view is its only
                // child.
                parentGroup.removeAllViews();
            }
            parentGroup.addView(splashRelative);
            if (mHandler != null) {//开启倒计时
                // Skipped once reflux or closeAd has set the handler to null, so no countdown runs
                // after a failure.
                mHandler.sendEmptyMessage(1);
            }
            // Sends the win notice with the view's current touch fields, which hold their initial
            // values when no touch has happened yet.
            adUploading(win_notice_url, splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX, splashRelative.reUpY, splashRelative.downTime, splashRelative.upTime);
        } catch (Throwable t) {
            reflux("广告加载失败");
        }
    }

    @Override
    public void addParentGroup(final ViewGroup vgParent) {
        this.parentGroup = vgParent;
        try {
            if (vgParent == null) {
                width = RichUtils.getWindowWidth(context);
                height = RichUtils.getWindowHeight(context);
            } else {
                // Posted so the container is measured after layout; reading the size immediately
                // could give 0.
                vgParent.post(new Runnable() {
                    public void run() {
                        try {
                            width = vgParent.getMeasuredWidth();
                            height = vgParent.getMeasuredHeight();
                            LogTag.d(TAG, "width----   " + width + "-----" + height);

                        } catch (Throwable t) {
                        }
                    }
                });
            }
        } catch (Throwable t) {

        }

        splashRelative = new SplashRelative(context);
        // Touch, skip, error and playback callbacks from the view are routed to this ad's tracking
        // and listener calls.
        splashRelative.setListener(new AdTouchListener() {
            @Override
            public void touchEvent(boolean onClick) {
                // Stored before tracking, so the click and landing-page calls carry this touch's
                // flag.
                click = onClick;
                if (listener != null) listener.onClicked();
                //点击Up,落地页事件
                checkUpclickView(splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX, splashRelative.reUpY, splashRelative.downTime, splashRelative.upTime);
            }

            @Override
            public void vedioReflux(String message) {
                // A video failure reported by the view takes the same failure path as a failed
                // request.
                reflux(message);
            }

            @Override
            public void skipEvent() {
                // The skip button shares closeAd with the end of the countdown.
                closeAd();
            }

            @Override
            public void start() {
                // Without a listener, playback start sends no win notice and starts no countdown.
                if (listener == null) return;
                listener.onSuccess();
                //adUploading 开始广告事件
                adUploading(win_notice_url, splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX, splashRelative.reUpY, splashRelative.downTime, splashRelative.upTime);//执行上报链接
                if (mHandler != null) {//开启倒计时
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void end() {
                if (listener != null) {

                }
            }
        });
        // After a reflux the handler is null, so calling addParentGroup again builds a new view
        // but sends no request.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);//请求广告数据并填充
        }

    }

    /**
     * Uses the given container in place of the one from addParentGroup. A null container is
     * reported once through reflux.
     */
    public void showAd(ViewGroup vgContainer) {
        try {
            if (vgContainer == null) {
                reflux("广告加载失败，调用showAd(ViewGroup container)方法，container不能为空");
                return;
            }
            // Stored before the load checks, so a later showAd() uses this container even when
            // this call fails.
            parentGroup = vgContainer;
            // Same load checks as showAd(), applied to the given container.
            if (code != 200 || wxad == null || vgContainer == null || splashRelative == null) {
                reflux("广告加载失败");
                return;
            }
            listener.onShow();
            if (parentGroup != null) {
                parentGroup.removeAllViews();
            }
            parentGroup.addView(splashRelative);
            if (mHandler != null) {//开启倒计时
                // The countdown and win notice follow the same path as showAd().
                mHandler.sendEmptyMessage(1);
            }
            adUploading(win_notice_url, splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX, splashRelative.reUpY, splashRelative.downTime, splashRelative.upTime);
        } catch (Throwable t) {
            reflux("广告加载失败");
        }
    }
}
