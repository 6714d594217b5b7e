/*
 * Loads and shows one real-time-bid interstitial ad inside an activity. The constructor ties the
 * ad view to the activity's lifecycle, and addParentGroup builds the InterstitialRelative view and
 * posts message 0, whose handler runs solidContent to POST the ad request. The response is parsed
 * into code and wxad; responseHandle reports the bid price, and loadUrl fills the tracking URL
 * lists before the video or downloaded image goes into the view and onSuccess fires. showAd then
 * hosts the view in a VideoInterstitialDialog and sends the exposure URLs. Failures go through
 * reflux, which reports onFailed and drops mHandler, after which addParentGroup starts no new
 * request.
 */
package com.wj.richmob.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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

public class RtbInterstitialAd implements AfterGetInterstitialIBiz {

    private static final String TAG = "ArSspInterstitialAd";

    private Activity context;
    private String adslotId;
    private InterstitialRelative interstitialRelative;

    private InterstitialParentIBiz listener;
    private VideoInterstitialDialog dialog;
    private ApiEntity.WxadBean wxad;
    /**
     * Status code of the last ad response. showAd accepts only 200, and the code stays 0 until a
     * response arrives, so showAd called before loading ends in reflux.
     */
    private int code;

    /**
     * Tracking URL lists that loadUrl fills from the response monitors, one list per monitor type.
     * Any type absent from the response leaves its list null, and adUploading skips null or empty
     * lists.
     */
    private List<String> win_notice_url, clickUrls, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls,
            deepNoInstalledUrls, deepInstalledUrls,openDpTrackingUrls, deepLinkBeforeUrls, closeUrls,
            deepLinkErrorUrls, deeplinkTrackingUrls, videoStTrackingUrls, videoTTrackingUrls,
            videoFTrackingUrls, videoSEVTrackingUrls, videoEndTrackingUrls, videoSkipTrackingUrls,
            videoFullTrackingUrls, videoExitFullTrackingUrls, videoLoadSuccessTrackingUrls,
            videoLoadErrorTrackingUrls, videoMuteTrackingUrls, videoCancelMuteTrackingUrls,
            videoStopTrackingUrls, videoContinueTrackingUrls, videoPlayErrorTrackingUrls,
            videoResumeTrackingUrls, videoUpTouchTrackingUrls, videoDownTouchTrackingUrls,
            videoCloseTrackingUrls, videoClickTrackingUrls;

    private String packageName, clickPage, deepLink;
    private int interactionType;
    private float width, height;
    /**
     * Soft reference to the constructing activity, read through getActivity so the lifecycle
     * callbacks react only to that activity and match nothing once it is collected.
     */
    public SoftReference<Activity> mSoftActivity;
    /**
     * Last value reported by the view's touch listener. It starts true and is passed to every
     * tracking call, so exposure and close reports carry whatever the latest touch set.
     */
    private boolean click = true;

    public RtbInterstitialAd(Activity context, String adslotId) {
        this.context = context;
        this.adslotId = adslotId;
        if (activityLifecycleCallbacks != null) {
            context.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        mSoftActivity = new SoftReference(context);
        // Forwards resume, pause, stop and destroy of the watched activity to the view as onResume
        // or onPause. The view is used without a null check, so addParentGroup has to run before
        // the activity next resumes or pauses.
        activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity == getActivity()) {
                    interstitialRelative.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity == getActivity()) {
                    interstitialRelative.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (activity == getActivity()) {
                    interstitialRelative.onPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Destroy pauses the view and unregisters these callbacks, so the Application no
                // longer holds this ad and its activity.
                if (getActivity() == activity) {
                    interstitialRelative.onPause();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };

        // Registered on the Application, so it sees every activity; the getActivity comparisons
        // keep the other activities out.
        context.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    @Override
    public void addParentGroup(Activity activity) {
        // Each call replaces the view. The touch listener below reads that view's recorded down
        // and up coordinates and times for every tracking report.
        interstitialRelative = new InterstitialRelative(activity);
        interstitialRelative.setListener(new AdTouchListener() {
            @Override
            public void touchEvent(boolean clickData) {
                //点击埋点
                click = clickData;
                if (listener != null){
                    listener.onClicked();
                }

                // Coordinates and times are read from the view at the moment of the click, then
                // passed to click tracking and landing-page handling.
                checkUpclickView(interstitialRelative.downX, interstitialRelative.downY, interstitialRelative.upX, interstitialRelative.upY,
                        interstitialRelative.reDownX, interstitialRelative.reDowny, interstitialRelative.reUpX, interstitialRelative.reUpY,
                        interstitialRelative.downTime, interstitialRelative.upTime);
            }

            @Override
            public void skipEvent() {
                closeAd();
            }

            @Override
            public void start() {
                // Runs when the view signals start. Without a listener it does nothing; otherwise
                // it calls onSuccess and sends the exposure URLs, which showAd also sends when it
                // opens the dialog.
                if (listener == null) {
                    return;
                }

                listener.onSuccess();
                //曝光
                adUploading(win_notice_url, interstitialRelative.downX, interstitialRelative.downY, interstitialRelative.upX, interstitialRelative.upY,
                        interstitialRelative.reDownX, interstitialRelative.reDowny, interstitialRelative.reUpX, interstitialRelative.reUpY,
                        interstitialRelative.downTime, interstitialRelative.upTime);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void end() {
                if (listener == null) {

                }
            }

            @Override
            public void vedioReflux(String msg) {
                reflux(msg);
            }
        });
        // Posting message 0 instead of calling solidContent directly moves the request onto
        // mHandler's looper. Once reflux or closeAd has set mHandler to null, no request is sent.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns the activity given to the constructor, or null once the soft reference has been
     * cleared.
     */
    public Activity getActivity() {
        try {
            if (mSoftActivity != null) {
                return mSoftActivity.get();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                solidContent(interstitialRelative);
                // Drops any 0 messages still queued, so several quick posts start only one
                // request.
                removeMessages(0);
            }
        }
    };

    @Override
    public void setListener(InterstitialParentIBiz listener) {
        this.listener = listener;
    }

    public void showAd() {
        try {

            // Needs a finished, successful load: code 200, a parsed ad and the view from
            // addParentGroup. Otherwise the listener gets onFailed through reflux.
            if (code != 200 || wxad == null || interstitialRelative == null) {
                reflux("广告加载失败");
                return;
            }
            // A finishing activity ends the call with no callback at all.
            if (context == null || context.isFinishing()) {
                return;
            }
            // listener must be set by now; a null listener throws, and the catch below ends in
            // reflux.
            listener.onShow();

            // The dialog hosts the view itself. Both DelInterFace callbacks are no-ops here.
            dialog = new VideoInterstitialDialog(context, interstitialRelative, new VideoInterstitialDialog.DelInterFace() {
                @Override
                public void DelSure() {

                }

                @Override
                public void DelCancel() {

                }
            });
            dialog.show();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }

            //曝光
            adUploading(win_notice_url, interstitialRelative.downX, interstitialRelative.downY, interstitialRelative.upX, interstitialRelative.upY,
                    interstitialRelative.reDownX, interstitialRelative.reDowny, interstitialRelative.reUpX, interstitialRelative.reUpY,
                    interstitialRelative.downTime, interstitialRelative.upTime);

        } catch (Throwable t) {
            reflux("广告加载失败");
        }
    }

    /**
     * Reached from the view's skip event. It sends the close URLs and dismisses the dialog only
     * while it shows and its activity is alive, then calls onDismiss and drops mHandler. With no
     * listener it returns before the handler is dropped.
     */
    private void closeAd() {
        //广告关闭
        adUploading(closeUrls, interstitialRelative.downX, interstitialRelative.downY, interstitialRelative.upX, interstitialRelative.upY,
                interstitialRelative.reDownX, interstitialRelative.reDowny, interstitialRelative.reUpX, interstitialRelative.reUpY,
                interstitialRelative.downTime, interstitialRelative.upTime);

        if (dialog != null && dialog.isShowing() && context != null && !context.isFinishing()) {
            dialog.dismiss();
        }
        if (listener == null) {
            return;
        }
        LogTag.d(TAG,"skipEvent----   ");
        listener.onDismiss();
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        mHandler = null;
    }

    /**
     * Common failure path. It reports msg to the listener, clears pending 0 and 1 messages and
     * sets mHandler to null, so addParentGroup posts nothing afterwards.
     */
    private void reflux(String msg) {
        if (listener != null) {
            listener.onFailed(msg);
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
        }
        mHandler = null;
    }

    /** 请求广告数据 */
    private void solidContent(InterstitialRelative interstitialRelative) {
        RequestEntity requestJson;
        // Builds the request body for this slot with RequestJson, passing the fixed value 4.
        requestJson = new RequestJson().getRequestJson(context, adslotId, 4);

        try {

            String json = JsonUtil.getRequestBeanJson(requestJson);
            LogTag.d(TAG, "solidContent1  " + json);
            // The request is asynchronous, so its callback, not this method, decides success or
            // failure. An exception thrown before sending is swallowed, and the listener gets no
            // callback.
            UrlHttpUtil.postJson(RichConstant.urlApi, json, UrlHttpUtil.headerMap(), new CallBackUtil.CallBackString() {
                public void onFailure(int code, String error) {
                    LogTag.d(TAG, "v1.api solidContent onError   " + error);
                    reflux("广告请求数据为空");

                }

                public void onResponse(String response) {
                    try {
                        LogTag.net(response);
                        LogTag.d(TAG, "onResponse  " + response + "--");

                        if (TextUtils.isEmpty(response)) {
                            reflux("广告请求数据为空");
                        } else {
                            ApiEntity apiEntity = JsonUtil.getApiBean(response);
                            // code and wxad are kept in fields because showAd checks them later.
                            code = apiEntity.getCode();
                            wxad = apiEntity.getAd();
                            // interstitialRelative here is the argument given to solidContent, the
                            // view that existed when message 0 was handled.
                            if (code != 200 || wxad == null || interstitialRelative == null) {
                                reflux("暂无广告数据：" + apiEntity.getCode());
                                return;
                            }
                            responseHandle(wxad, interstitialRelative);
                        }
                    } catch (Throwable e) {
                        reflux("广告请求异常");
                    }
                }
            });
        } catch (Throwable throwable) {
        }
    }

    //处理广告数据（视频或图片）

    private void responseHandle(ApiEntity.WxadBean wxad, InterstitialRelative interstitialRelative) {

        // The bid price reaches the listener before the creative is checked, so onRtbPrice can
        // come before onFailed for the same load.
        int price = wxad.getRtbPrice();
        listener.onRtbPrice(price);

        ApiEntity.Video video = wxad.getVideo();
        // A response with a video object takes the video path even if it also has images. For
        // example, a video with an empty url ends in reflux without the images being looked at.
        if (video != null) {

            if (TextUtils.isEmpty(video.getUrl())) {
                reflux("视频链接为空，暂无广告");
                return;
            }
            // Tracking lists are filled before the view gets the ad. A null monitor list throws
            // here, and the catch in onResponse turns that into reflux.
            loadUrl(wxad);
            interstitialRelative.setVideoAdDownContent(wxad);
            interstitialRelative.setVideoView(wxad);

            listener.onSuccess();

        } else {
            if (wxad.getImgUrls() == null || wxad.getImgUrls().size() <= 0) {
                reflux("广告图片为空");
                return;
            }
            // Only the first image URL is used. The bitmap arrives asynchronously, so onSuccess
            // fires from its callback rather than from this method.
            String ivUrl = wxad.getImgUrls().get(0);

            try {
                UrlHttpUtil.getBitmap(ivUrl, new CallBackUtil.CallBackBitmap() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {

                            LogTag.d(TAG, "onResponseImage: --" + bitmap);
                            // A null bitmap (an undecodable image) ends in reflux, like a failed
                            // download.
                            if (listener == null || bitmap == null) {
                                reflux("广告图片加载异常");
                                return;
                            }
                            // In the image path loadUrl runs only after the bitmap arrives, so the
                            // tracking lists stay unset if the download fails.
                            loadUrl(wxad);
                            interstitialRelative.setIvAdDownContent(wxad);
                            interstitialRelative.setImageView(bitmap);
                            listener.onSuccess();
                        } catch (Exception e) {
                            reflux("广告图片加载异常");
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        LogTag.d(TAG, "onError: ");
                        reflux("广告图片加载异常");
                    }
                });
            } catch (Throwable e) {
                reflux("广告图片加载异常");
            }
        }
    }


    //添加监听路径

    private void loadUrl(ApiEntity.WxadBean wxad) {
        List<ApiEntity.Monitor> monitorList = wxad.getMonitors();

        // Each monitor's type selects one list. A later monitor of the same type replaces the
        // earlier list, and types not matched below are ignored. Example: monitors of types 1, 2
        // and 2 leave win_notice_url from the first and clickUrls from the third.
        for (ApiEntity.Monitor m : monitorList) {

            if (m.getType() == 1) {
                win_notice_url = m.getUrls();                               //曝光URL
            } else if (m.getType() == 2) {
                clickUrls = m.getUrls();                                    //相对应点击事件
            } else if (m.getType() == 3) {
                downloadUrl = m.getUrls();                                       //下载开始
            } else if (m.getType() == 4) {
                downloadedUrl = m.getUrls();                                      //下载完成
            } else if (m.getType() == 5) {
                installTrackingUrls = m.getUrls();                                      //开始安装
            } else if (m.getType() == 6) {
                installedTrackingUrls = m.getUrls();                                    //安装完成
            } else if (m.getType() == 7) {
                openDpTrackingUrls = m.getUrls();                       //打开程序
            } else if (m.getType() == 8) {
                closeUrls = m.getUrls();
            } else if (m.getType() == 16){
                deepLinkErrorUrls = m.getUrls();
            } else if (m.getType() == 17){
                deeplinkTrackingUrls = m.getUrls();
            }else if (m.getType() == 18){
                deepNoInstalledUrls = m.getUrls();
            }else if (m.getType() == 19){
                deepInstalledUrls = m.getUrls();
            }else if (m.getType() == 20){
                deepLinkBeforeUrls = m.getUrls();
            }else if (m.getType() == 31){
                videoStTrackingUrls = m.getUrls();
            }else if (m.getType() == 32){
                videoTTrackingUrls = m.getUrls();
            }else if (m.getType() == 33){
                videoFTrackingUrls = m.getUrls();
            }else if (m.getType() == 34){
                videoSEVTrackingUrls = m.getUrls();
            }else if (m.getType() == 35){
                videoEndTrackingUrls = m.getUrls();
            }else if (m.getType() == 36){
                videoSkipTrackingUrls = m.getUrls();
            }else if (m.getType() == 37){
                videoFullTrackingUrls = m.getUrls();
            }else if (m.getType() == 38){
                videoExitFullTrackingUrls = m.getUrls();
            }else if (m.getType() == 39){
                videoLoadSuccessTrackingUrls = m.getUrls();
            }else if (m.getType() == 40){
                videoLoadErrorTrackingUrls = m.getUrls();
            }else if (m.getType() == 41){
                videoMuteTrackingUrls = m.getUrls();
            }else if (m.getType() == 42){
                videoCancelMuteTrackingUrls = m.getUrls();
            }else if (m.getType() == 43){
                videoStopTrackingUrls = m.getUrls();
            }else if (m.getType() == 44){
                videoContinueTrackingUrls = m.getUrls();
            }else if (m.getType() == 45){
                videoPlayErrorTrackingUrls = m.getUrls();
            }else if (m.getType() == 46){
                videoResumeTrackingUrls = m.getUrls();
            }else if (m.getType() == 47){
                videoUpTouchTrackingUrls = m.getUrls();
            }else if (m.getType() == 48){
                videoDownTouchTrackingUrls = m.getUrls();
            }else if (m.getType() == 49){
                videoCloseTrackingUrls = m.getUrls();
            }else if (m.getType() == 50){
                videoClickTrackingUrls = m.getUrls();
            }
        }

        interactionType = wxad.getInteractionType();
        // Interaction type 3 with a non-empty download URL makes that URL the click target;
        // otherwise the click URL is used. For example, type 3 with an empty download URL still
        // falls back to getClickAdUrl.
        if (interactionType == 3 && !TextUtils.isEmpty(wxad.getDownloadUrl())) {
            clickPage = wxad.getDownloadUrl();
        } else {
            clickPage = wxad.getClickAdUrl();
        }
        deepLink = wxad.getDeeplink();
        packageName = wxad.getPackageName();
    }

    /**
     * 发起广告URL监听
     */
    private void adUploading(List<String> strings, float downAxisX, float downAxisY, float upAxisX, float upAxisY,
                             float reDownX, float reDownY, float reUpX, float reUpY, long dowTime, long upTime) {
        try {
            // Null or empty lists send nothing. Errors from the tracking call are swallowed, so
            // they never reach the listener.
            if (strings == null || strings.isEmpty()) {
                return;
            }
            // Passes the view's touch data, width, height and the current click flag along with
            // the URLs.
            RichConstant.fetchWinNoticeTrackingUrl(context, strings, downAxisX, downAxisY, upAxisX, upAxisY,
                    reDownX, reDownY, reUpX, reUpY, width, height, dowTime, upTime,click);
        } catch (Throwable e) {
        }
    }

    /**
     * 点击事件
     *
     * @param downAxisX 视图按下X轴
     * @param downAxisY 视图按下Y轴
     * @param upAxisX   视图抬起X轴
     * @param upAxisY   视图抬起Y轴
     */
    private void checkUpclickView(float downAxisX, float downAxisY, float upAxisX, float upAxisY, float reDownX,
                                  float reDownY, float reUpX, float reUpY, long downTime, long upTime) {
        try {
            // Click tracking and landing-page handling are independent. A missing click list still
            // opens clickPage, and an empty clickPage still sends click tracking.
            if (clickUrls != null && !clickUrls.isEmpty()) {
                RichConstant.fetchClickTrackingUrl(context, clickUrls, downAxisX, downAxisY, upAxisX, upAxisY,
                        reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime,click);
            }
            if (!TextUtils.isEmpty(clickPage)) {
                // A null or empty deepLink is passed on as an empty string.
                clickLoadPage(TextUtils.isEmpty(deepLink) ? "" : deepLink,
                        clickPage, downAxisX, downAxisY, upAxisX, upAxisY, reDownX, reDownY, reUpX, reUpY,
                        downTime, upTime);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * deepLink 页面处理
     *
     * @param deepLinkPage deepLink 页面
     * @param html5Page    落地页
     * @param downUpX      x坐标
     * @param downUpY      y坐标
     */
    private void clickLoadPage(String deepLinkPage, String html5Page, float downUpX, float downUpY, float upAxisX,
                               float upAxisY, float reDownX, float reDownY, float reUpX, float reUpY, long downTime,
                               long upTime) {

        // Does nothing until addParentGroup has built the view.
        if (interstitialRelative == null) {
            return;
        }
        try {
            LogTag.d(TAG, "downX==" + downUpX + "---" + downUpY + "---" + upAxisX + "---" + upAxisY + "----" +
                    width + "----" + height);
            // Hands the click to RichConstant with the package name, interaction type and the
            // download, install and deeplink tracking lists. Any of these lists may be null if the
            // response lacked that monitor type, and errors are swallowed.
            RichConstant.clickEvent(packageName, deepLinkPage, html5Page, context, interactionType, downUpX,
                    downUpY, upAxisX, upAxisY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime,
                    downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls,
                    deepInstalledUrls, openDpTrackingUrls,click);
        } catch (Throwable t) {
        }
    }
}
