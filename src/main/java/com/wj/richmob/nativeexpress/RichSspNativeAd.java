/*
 * Loads one native ad for an ad slot, shows it in a host ViewGroup and reports its tracking
 * events. addParentGroup creates the NativeRelative view and posts message 0, and the handler then
 * sends the JSON request; a reply with code 200 loads either the video or the first image into the
 * view and collects the tracking URL lists. showAd puts the loaded view into the parent and sends
 * win-notice tracking. Touch, skip and replay events from the view drive click, close and failure
 * reporting. Every failure goes through reflux, which informs the listener and drops the handler.
 */
package com.wj.richmob.nativeexpress;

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

import java.lang.ref.SoftReference;
import java.util.List;

public class RichSspNativeAd implements AfterGetNativeIBiz {
    private Activity context;
    private String adslotId;
    private NativeRelative nativeRelative;
    private NativeParentIBiz listener;
    private ViewGroup parentGroup;
    private float width;
    private String result;
    private final static String TAG = "ArSspNativeAd";

    /**
     * Response code and ad body from the last reply; showAd checks both, so they must hold 200 and
     * a non-null ad before the view is attached.
     */
    private int code;
    private ApiEntity.WxadBean wxad;
    private List<String> closeUrls;
    private List<String> win_notice_url;
    private List<String> clickUrls;
    private List<String> downloadUrl;
    private List<String> downloadedUrl;
    private List<String> installTrackingUrls;
    private List<String> installedTrackingUrls;
    private List<String> openDpTrackingUrls;
    private List<String> deepLinkErrorUrls;
    private List<String> deepLinkBeforeUrls;
    private List<String> deepNoInstalledUrls;
    private List<String> deepInstalledUrls;
    private List<String> deeplinkTrackingUrls;

    private String packageName;
    private String deepLink;
    private String clickPage;
    /**
     * Chooses the click target in loadUrl; the value 3 makes clickPage the download URL, and any
     * other value makes it the click URL.
     */
    private int interactionType;
    private float height;
    /**
     * Last click flag from the view's touchEvent, passed to every tracking call; it is true until
     * the first touch arrives.
     */
    private boolean click = true;

    //视频数据链接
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
    private List<String> videoResumeTrackingUrls;// 视频重新播放URL列表

    private List<String> videoUpTouchTrackingUrls;//视频抬起触摸
    private List<String> videoDownTouchTrackingUrls;//视频按下触摸

    private List<String> videoCloseTrackingUrls;//点击视频关闭按钮
    private List<String> videoClickTrackingUrls;//点击视频时返回



    /**
     * getActivity reads this reference, and the lifecycle callbacks compare the incoming activity
     * with it so they only react to the host activity.
     */
    public SoftReference<Activity> mSoftActivity;

    /**
     * Registers application-wide activity callbacks, so the ad view is paused and resumed with the
     * host activity; setListener should come before addParentGroup, because the load path reports
     * to the listener.
     */
    public RichSspNativeAd(Activity context, String adslotId) {
        this.context = context;
        this.adslotId = adslotId;
        // The callbacks are held per instance, so lifecycleCallbacks is still null here and this
        // never runs; the callbacks are unregistered when the host activity is destroyed.
        if (lifecycleCallbacks != null) {
            context.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        mSoftActivity = new SoftReference<>(context);
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Application callbacks fire for every activity in the app, so each handler first
                // checks that the event belongs to the host activity.
                if (activity == getActivity() && nativeRelative != null) {
                    nativeRelative.onResume();
                }

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity == getActivity() && nativeRelative != null) {
                    nativeRelative.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Stopping is handled the same as pausing, so the view pauses even if the pause
                // callback was skipped for it.
                if (activity == getActivity() && nativeRelative != null) {
                    nativeRelative.onPause();
                }

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // A destroyed activity pauses the ad view and unregisters these callbacks, so the
                // application no longer holds this ad and its activity.
                if (getActivity() == activity && nativeRelative != null) {
                    nativeRelative.onPause();
                }
                if (getActivity() == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }

            }
        };
        // Registered on the Application rather than on the activity, which is why the destroy
        // handler unregisters it.
        context.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * @param vgParent 添加自定义 viewGroup
     */
    @Override
    public void addParentGroup(final ViewGroup vgParent) {
        parentGroup = vgParent;
        try {
            // Posting runs after the parent's layout pass, so measured sizes are real; until it
            // runs, width and height stay 0 and any tracking sent earlier reports 0 for the size.
            vgParent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        width = vgParent.getMeasuredWidth();
                        height = vgParent.getMeasuredHeight();
                        LogTag.d(TAG, "width----   " + width + "-----" + height);
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {

        }
        nativeRelative = new NativeRelative(context);
        nativeRelative.setListener(new AdTouchListener() {
            @Override
            public void end() {

            }

            @Override
            public void start() {
                // Without a listener the start event is ignored entirely, including its win-notice
                // tracking.
                if (listener == null) {
                    return;
                }
                listener.onSuccess();
                // Coordinates and times come from the view's recorded touch fields and are
                // forwarded to the win-notice tracker together with the measured size.
                adUploading(win_notice_url, nativeRelative.downX, nativeRelative.downY, nativeRelative.upX, nativeRelative.upY, nativeRelative.reDownX, nativeRelative.reDowny, nativeRelative.reUpX, nativeRelative.reUpY, nativeRelative.downTime, nativeRelative.upTime);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void vedioReflux(String reason) {
                reflux(reason);
            }


            @Override
            public void skipEvent() {
                closeAd();
            }

            @Override
            public void touchEvent(boolean onClick) {
                // The flag is stored before checkUpclickView runs so that the click tracking and
                // click handling see this event's value.
                click = onClick;
                if (listener != null) {
                    listener.onClicked();
                }
                checkUpclickView(nativeRelative.downX, nativeRelative.downY, nativeRelative.upX, nativeRelative.upY, nativeRelative.reDownX, nativeRelative.reDowny, nativeRelative.reUpX, nativeRelative.reUpY, nativeRelative.downTime, nativeRelative.upTime);

            }
        });
        // If an earlier reflux already set mHandler to null, no request is queued and the ad never
        // loads.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so
     * solidContent starts on that thread. Only message 0 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                solidContent(nativeRelative);
                // Removing any other pending 0 messages collapses repeated addParentGroup calls
                // into a single request.
                removeMessages(0);
            }
        }
    };


    /**
     * 原生广告信息
     *
     * @param relativeLayout
     */
    private void solidContent(NativeRelative relativeLayout) {
        // Builds the request body for this slot; the returned entity is serialized to JSON and
        // posted to the ad API.
        RequestEntity bean = new RequestJson().getRequestJson(context, adslotId, 2);
        try {
            String jsonStr = JsonUtil.getRequestBeanJson(bean);
            LogTag.d(TAG, "solidContent1  " + jsonStr);
            UrlHttpUtil.postJson(RichConstant.urlApi, jsonStr, UrlHttpUtil.headerMap(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    LogTag.d(TAG, "v1.api solidContent onError   " + errorMessage);
                    reflux("广告请求数据为空");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        LogTag.net(response);
                        if (!TextUtils.isEmpty(response)) {
                            ApiEntity adBean = JsonUtil.getApiBean(response);
                            // The code and ad are kept in fields so that showAd can later tell
                            // whether loading succeeded.
                            code = adBean.getCode();
                            wxad = adBean.getAd();
                            // The parent and the view are also required, so a reply that arrives
                            // before addParentGroup has set them counts as "no ad".
                            if (code == 200 && wxad != null && parentGroup != null && relativeLayout != null) {
                                responseHandle(wxad, relativeLayout);
                            } else {
                                reflux("暂无广告数据：" + adBean.getCode());
                            }
                        } else {
                            reflux("广告请求数据为空");
                        }
                    } catch (Throwable t) {
                        reflux("广告请求异常");
                    }
                }
            });
        } catch (Throwable ignored) {

        }

    }

    /**
     * 处理后台的广告信息
     *
     * @param wxadBean
     * @param relativeLayout
     */
    private void responseHandle(final ApiEntity.WxadBean wxadBean, final NativeRelative relativeLayout) {
        //获取 rtbPrice
        int rtbPrice = wxadBean.getRtbPrice();
        // The bid price is reported before the creative is checked, so the listener can receive a
        // price and then a failure.
        listener.onRtbPrice(rtbPrice);
        ApiEntity.Video video = wxadBean.getVideo();
        // A video object means a video ad; otherwise the ad is treated as an image ad, and only
        // its first image URL is used.
        if (video != null) {//视频广告
            if (TextUtils.isEmpty(video.getUrl())) {
                reflux("视频链接为空，暂无广告");
            } else {
                loadUrl(wxadBean);
                relativeLayout.setVideoAdDownContent(wxadBean);
                relativeLayout.setVideoView(wxadBean);
                listener.onSuccess();
            }
        } else {//图片类型广告
            String reason = "广告图片为空";
            String imageUrl;
            if (wxadBean.getImgUrls() != null && wxadBean.getImgUrls().size() > 0) {
                imageUrl = wxadBean.getImgUrls().get(0);
                // From here on, a failure is reported as an image load error instead of a missing
                // image.
                reason = "广告图片加载异常";
                try {
                    UrlHttpUtil.getBitmap(imageUrl, new CallBackUtil.CallBackBitmap() {
                        /**
                         * @param code 表示Http状态码。
                         * @param errorMessage 表示http请求的错误信息。如404，找不到相应的页面等。
                         * @return void 无返回值。
                         */
                        @Override
                        public void onFailure(int code, final String errorMessage) {
                            LogTag.d(TAG, "onError: ");

                            reflux("广告图片加载异常");
                        }

                        /**
                         * @return void 无返回值。
                         */
                        @Override
                        public void onResponse(final Bitmap bitmap) {
                            try {
                                LogTag.d(TAG, "onResponseImage: --" + bitmap);
                                // A null bitmap or a missing listener ends in reflux, like a failed
                                // download.
                                if (listener != null && bitmap != null) {
                                    loadUrl(wxadBean);
                                    relativeLayout.setIvAdDownContent(wxadBean);
                                    relativeLayout.setImageView(bitmap,wxadBean);
                                    listener.onSuccess();
                                } else {
                                    reflux("广告图片加载异常");
                                }
                            } catch (Exception e) {
                                reflux("广告图片加载异常");
                            }

                        }
                    });
                } catch (Throwable ignored) {
                    // Catches errors thrown while the download is being started; errors in the
                    // download itself arrive through onFailure.
                    reflux(reason);
                }
            } else {
                reflux(reason);
            }
        }
    }

    /**
     * Maps each monitor entry to one tracking list by its type number; for example, a type 2 entry
     * with two URLs makes clickUrls hold both. Unknown types are ignored, and a later entry of the
     * same type overwrites an earlier one.
     */
    private void loadUrl(ApiEntity.WxadBean wxadBean) {
        for (ApiEntity.Monitor monitors : wxadBean.getMonitors()) {
            if (monitors.getType() == 1) {
                win_notice_url = monitors.getUrls();
            } else if (monitors.getType() == 2) {
                clickUrls = monitors.getUrls();
            } else if (monitors.getType() == 3) {
                downloadUrl = monitors.getUrls();
            } else if (monitors.getType() == 4) {
                downloadedUrl = monitors.getUrls();
            } else if (monitors.getType() == 5) {
                installTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 6) {
                installedTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 7) {
                openDpTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 8) {
                closeUrls = monitors.getUrls();
            } else if (monitors.getType() == 16) {
                deepLinkErrorUrls = monitors.getUrls();
            } else if (monitors.getType() == 17) {
                deeplinkTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 18) {
                deepNoInstalledUrls = monitors.getUrls();
            } else if (monitors.getType() == 19) {
                deepInstalledUrls = monitors.getUrls();
            } else if (monitors.getType() == 20) {
                deepLinkBeforeUrls = monitors.getUrls();
            } else if (monitors.getType() == 31) {
                videoStTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 32) {
                videoTTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 33) {
                videoFTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 34) {
                videoSEVTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 35) {
                videoEndTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 36) {
                videoSkipTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 37) {
                videoFullTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 38) {
                videoExitFullTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 39) {
                videoLoadSuccessTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 40) {
                videoLoadErrorTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 41) {
                videoMuteTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 42) {
                videoCancelMuteTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 43) {
                videoStopTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 44) {
                videoContinueTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 45) {
                videoPlayErrorTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 46) {
                videoResumeTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 47) {
                videoUpTouchTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 48) {
                videoDownTouchTrackingUrls = monitors.getUrls();
            } else if (monitors.getType() == 49) {
                videoCloseTrackingUrls = monitors.getUrls();
            } else if(monitors.getType() == 50) {
                videoClickTrackingUrls = monitors.getUrls();
            }
        }

        interactionType = wxadBean.getInteractionType();
        // Example: interactionType 3 sends clicks to the ad's download URL, while any other value
        // sends them to its click URL.
        clickPage = interactionType==3?wxadBean.getDownloadUrl():wxadBean.getClickAdUrl();
        deepLink = wxadBean.getDeeplink();
        packageName = wxadBean.getPackageName();
    }

    /**
     * Returns null when the soft reference has been cleared or was never set, and then the
     * lifecycle checks match no activity.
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
     * Each call notifies the listener again. Because mHandler becomes null, any later
     * addParentGroup queues nothing and later load or tracking messages are dropped.
     */
    private void reflux(String reason) {
        if (listener != null) {
            listener.onFailed(reason);
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
        }
        mHandler = null;
    }

    @Override
    public void setListener(NativeParentIBiz iBiz) {
        listener = iBiz;

    }


    /**
     * Click tracking is sent only for a non-empty URL list, and navigation only for a non-empty
     * click page; a missing deep link is passed on as an empty string. Any exception is swallowed,
     * so a click never fails loudly.
     */
    private void checkUpclickView(float dowX, float doY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY, long downTime, long upTime) {
        try {
            if (clickUrls != null && !clickUrls.isEmpty()) {
                RichConstant.fetchClickTrackingUrl(context, clickUrls, dowX, doY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime, click);
            }
            if (!TextUtils.isEmpty(clickPage)) {
                clickLoadPage(TextUtils.isEmpty(deepLink) ? "" : deepLink, clickPage, dowX, doY, upX, upY, reDownX, reDownY, reUpX, reUpY, downTime, upTime);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Shared by win-notice and close reporting; a null or empty list sends nothing.
     */
    private void adUploading(List<String> monitorUrl, float dowX, float doY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY, long downTime, long upTime) {

        try {
            if (monitorUrl != null && !monitorUrl.isEmpty()) {
                RichConstant.fetchWinNoticeTrackingUrl(context, monitorUrl, dowX, doY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime, click);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Must follow a successful load. Called before the reply arrives, code is still 0, so the ad
     * fails with reflux and the handler is dropped.
     */
    public void showAd() {
        try {
            if (code != 200 || wxad == null || parentGroup == null || nativeRelative == null) {
                reflux("广告加载失败");
                return;
            }
            listener.onShow();
            if (parentGroup != null) {
                // The parent is cleared first, so the ad view ends up as its only child.
                parentGroup.removeAllViews();
            }
            parentGroup.addView(nativeRelative);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
            // Win-notice tracking is also sent from the view's start event, so a shown ad can
            // report it from both places.
            adUploading(win_notice_url, nativeRelative.downX, nativeRelative.downY, nativeRelative.upX, nativeRelative.upY, nativeRelative.reDownX, nativeRelative.reDowny, nativeRelative.reUpX, nativeRelative.reUpY, nativeRelative.downTime, nativeRelative.upTime);
        } catch (Throwable t) {
            reflux("广告加载失败");
        }
    }

    /**
     * Hands the click to RichConstant.clickEvent together with the deep link, the package, the
     * interaction type, the measured size and the download, install and deep-link tracking lists
     * gathered in loadUrl.
     */
    private void clickLoadPage(String deepLink, String clickPage, float dowX, float doY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY, long downTime, long upTime) {
        if (nativeRelative == null) {
            return;
        }
        try {
            LogTag.d(TAG, "downX==" + dowX + "---" + doY + "---" + upX + "---" + upY + "----" + width + "----" + height);
            RichConstant.clickEvent(packageName, deepLink, clickPage, context, interactionType, dowX, doY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls,click);
        } catch (Throwable ignored) {

        }

    }

    //关闭广告
    private void closeAd() {
        // Close tracking is sent and the view is removed even without a listener; only the dismiss
        // notice and the handler reset need one.
        adUploading(closeUrls, nativeRelative.downX, nativeRelative.downY, nativeRelative.upX, nativeRelative.upY, nativeRelative.reDownX, nativeRelative.reDowny, nativeRelative.reUpX, nativeRelative.reUpY, nativeRelative.downTime, nativeRelative.upTime);
        if (parentGroup != null) {
            parentGroup.removeAllViews();
        }
        if (listener == null) {
            return;
        }
        LogTag.d(TAG, "skipEvent----   ");
        listener.onDismiss();
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        mHandler = null;
    }
}
