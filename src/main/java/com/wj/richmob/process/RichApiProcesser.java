/*
 * Adapts the library's internal ad loaders to the public listener interfaces, and for rewarded
 * video it also drives the screens that show the ad. Interstitial, native and splash requests each
 * wrap the caller's two listeners in an internal callback object and pass it to a head-ad
 * constructor, which forwards load, show, click, failure, dismiss and bid price events. Rewarded
 * video goes through rewardApi. Its load callback stores the entity. Its show callback builds a
 * view group, publishes it in the static RichRewardGroupContext.rewardMap under the key sent as
 * the intent extra "map_key", and starts a portrait or landscape activity, falling back to a
 * dialog if the launch throws. After a video completes with an end image, startRewardLoadingAct
 * shows a loading screen the same way, always through the portrait class. Fields such as
 * videoOrientation, contextRewordLoad and the two dialogs carry state between these callbacks, so
 * the show callback has to run before the loading screen or any close.
 */
package com.wj.richmob.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wj.richmob.R;
import com.wj.richmob.common.IInterstitialAdListener;
import com.wj.richmob.common.IRewardVideoAdListener;
import com.wj.richmob.common.ISplashAdListener;
import com.wj.richmob.common.RichRewardActListener;
import com.wj.richmob.common.RichRewardDialogListener;
import com.wj.richmob.common.RichRewardGroupContext;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.LogTag;
import com.wj.richmob.helper.listener.ImageRewardListener;
import com.wj.richmob.helper.listener.ImageRewardLoadListener;
import com.wj.richmob.helper.listener.ImageRewardLoadSuccessListener;
import com.wj.richmob.helper.listener.SelfApiListener;
import com.wj.richmob.interstitial.InterstitialHeadAd;
import com.wj.richmob.interstitial.InterstitialParentIBiz;
import com.wj.richmob.nativeexpress.INativeAdListener;
import com.wj.richmob.nativeexpress.NativeHeadAd;
import com.wj.richmob.nativeexpress.NativeParentIBiz;
import com.wj.richmob.reward.RichRewardLadingViewGroup;
import com.wj.richmob.reward.RichRewardLandscapeADActivity;
import com.wj.richmob.reward.RichRewardPortraitADActivity;
import com.wj.richmob.reward.RichRewardViewGroup;
import com.wj.richmob.reward.RichRewardViewHelper;
import com.wj.richmob.splash.SplashHeadAd;
import com.wj.richmob.splash.SplashParentIBiz;
import com.wj.richmob.util.RewardDialog;
import com.wj.richmob.util.RichConstant;

import java.util.HashMap;
import java.util.List;

/**
 * One instance holds the state of one rewarded ad flow: isLoad stays false after the first show
 * callback gets through, so a later show on the same instance builds a group but opens no screen.
 */
public class RichApiProcesser {

    /**
     * Set only by the Activity constructor; rewardApi passes this field to the helper, so with the
     * Context constructor the helper receives null.
     */
    private Activity activity;
    private Context mContext;
    /**
     * Result of getRewardContex on a fresh portrait instance when the loading screen launches;
     * when non-null, the loading close callback calls finishRewoard.
     */
    private Activity contextLadingReward;
    /**
     * Set the same way when the video activity launches; the close, error and next callbacks call
     * finishRewardAct only while it is non-null.
     */
    Activity contextReward;
    /**
     * Context from the latest show callback; startRewardLoadingAct builds and launches the loading
     * screen with it.
     */
    Context contextRewordLoad;
    /**
     * Cleared by the first show callback that gets past it, so at most one video screen launch
     * happens per instance.
     */
    boolean isLoad = true;
    /**
     * Dialog fallback for the video screen, used only when the activity launch throws.
     */
    RewardDialog rewardDialog = null;  //旧
    /**
     * Dialog fallback for the loading screen; its close callback dismisses it.
     */
    private RewardDialog rewardLoadDialog = null;  //缓冲
    int videoOrientation;
    /**
     * Rebuilt on every show callback, even when isLoad then stops the launch.
     */
    RichRewardViewGroup ldRewardViewGroup;
    /**
     * Null until the load callback runs; the show callback builds the view group from whatever it
     * holds.
     */
    ApiEntity apiBean;
    /**
     * Activity 广告实例化
     * @param activity
     */
    public RichApiProcesser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Context 广告实例化
     * @param mContext
     */
    public RichApiProcesser(Context mContext) {
        // With this constructor the activity field stays null.
        this.mContext = mContext;
    }

    /**
     * 关闭广告界面
     */
    @SuppressWarnings("unchecked")
    final void finishRewardAct(){
        // Picks the activity class from videoOrientation, creates an instance with newInstance and
        // calls finishRewoard on it. Any Throwable, including a failed instantiation, is
        // swallowed, so the close callbacks always go on to their listener calls.
        Class cla;
        RichRewardActListener aciListenar=null;
        try {
            if (videoOrientation==RichConstant.VERTICAL) {
                LogTag.d("ArRewordViewUtil","---竖屏: " );
                cla= RichRewardPortraitADActivity.class;
                aciListenar =(RichRewardActListener) ( cla.newInstance());
            }else {
                LogTag.d("ArRewordViewUtil","---横屏: " );
                cla= RichRewardLandscapeADActivity.class;
                aciListenar =(RichRewardActListener) ( cla.newInstance());
            }
            aciListenar.finishRewoard();
        }catch (Throwable e){

        }
    }
    //============================
    private RichRewardViewHelper ldRewardViewHelper;
    /**
     * 显示激励
     */
    private void showRewardDialog() {
        // Uses the same orientation-based class choice as finishRewardAct, but calls showDialog
        // with a listener whose sure and cancel do nothing. Failures return silently.
        Class cla;
        RichRewardActListener aciListenar=null;
        try {
            if (videoOrientation==RichConstant.VERTICAL) {
                LogTag.d("ArRewordViewUtil","---竖屏: " );
                cla= RichRewardPortraitADActivity.class;
                aciListenar =(RichRewardActListener) ( cla.newInstance());
            }else {
                LogTag.d("ArRewordViewUtil","---横屏: " );
                cla= RichRewardLandscapeADActivity.class;
                aciListenar =(RichRewardActListener) ( cla.newInstance());
            }
            aciListenar.showDialog(new RichRewardDialogListener() {
                @Override
                public void sure() {
                }

                @Override
                public void cancel() {

                }
            });
        } catch (Throwable e) {
            return;
        }
    }
    //=============================================================================================
    @SuppressWarnings( {"rawtypes"})
    final void startRewardLoadingAct(String packageName, String endImgUrl, String endIconUrl, String endDesc,
                                       String endButtonUrl, String deepLink, int interactionType, String clickPage,
                                       List<String> downloadUrl, List<String> downloadedUrl,
                                       List<String> win_notice_url, List<String> clickUrls,
                                       List<String> installTrackingUrls, List<String> installedTrackingUrls,
                                       List<String> deeplinkTrackingUrls,List<String> deepNoInstalledUrls,
                                       List<String> deepInstalledUrls, List<String> openDpTrackingUrls,
                                       IRewardVideoAdListener adRewardVideoListener){
        // Stays null if the constructor throws; the method then returns without showing anything
        // and without telling the listener.
        RichRewardLadingViewGroup mRewardViewGroup = null;
        try {
            mRewardViewGroup = new RichRewardLadingViewGroup(contextRewordLoad,
                    packageName, endImgUrl,
                    endIconUrl, endDesc, endButtonUrl,
                    deepLink,
                    interactionType, clickPage,
                    downloadUrl, downloadedUrl,
                    win_notice_url, clickUrls,
                    installTrackingUrls, installedTrackingUrls,
                    deeplinkTrackingUrls,deepNoInstalledUrls,
                    deepInstalledUrls, openDpTrackingUrls,adRewardVideoListener,
                    new ImageRewardLoadListener() {
                        @Override
                        public void onAdCloseDismess() {
                            // Dismisses the loading dialog if that fallback was used. Then, if the
                            // activity launch stored a context, it calls finishRewoard on a new
                            // portrait instance, matching the portrait-only launch below. Errors
                            // are swallowed.
                            if (rewardLoadDialog != null) rewardLoadDialog.dismiss();
                            if (contextLadingReward!=null){
                                try{
                                    Class cla;
                                    RichRewardActListener aciListenar=null;
                                    cla= RichRewardPortraitADActivity.class;
                                    aciListenar =(RichRewardActListener) ( cla.newInstance());
                                    aciListenar.finishRewoard();
                                }catch (Throwable e){

                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            return;
        }
        try {
            RichRewardActListener aciListenar =null;
            LogTag.d("ArRewordViewUtil","---loading--activity" );
            // The intent carries only the key "arRewardViewGroup" as map_key, so the group itself
            // travels through the static map, and each launch replaces the whole map.
            HashMap rewardMap = new HashMap<>();
            rewardMap.put("arRewardViewGroup", mRewardViewGroup);
            RichRewardGroupContext.rewardMap = rewardMap;
            Intent intent = new Intent();
            // Unlike the video screen, the loading screen always uses the portrait class, whatever
            // videoOrientation holds.
            aciListenar = RichRewardPortraitADActivity.class.newInstance();
            contextLadingReward = aciListenar.getRewardContex();
            intent.putExtra("map_key", "arRewardViewGroup");
            intent.setClass(contextRewordLoad, RichRewardPortraitADActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when contextRewordLoad is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRewordLoad.startActivity(intent);
            // Returning here skips the dialog; the dialog block below runs only when some step
            // above throws.
            return;
        } catch (Throwable ignored) {
        }
        try {
            LogTag.d("ArRewordViewUtil","---loading--dialog" );
            // The dialog fallback shows the loading group built above.
            rewardLoadDialog = new RewardDialog(contextRewordLoad, R.style.ar_rews_dialog, mRewardViewGroup, false,adRewardVideoListener);
            if (rewardLoadDialog != null) {
                // Unlike the video dialog, this one can be cancelled with back or an outside
                // touch.
                rewardLoadDialog.setCancelable(true);
                rewardLoadDialog.setCanceledOnTouchOutside(true);
            }
            if (rewardLoadDialog != null) {
                rewardLoadDialog.show();
                return;
            }
        } catch (Throwable e) {
            return;
        }
    }
    //========================================Api接口==========================================

    /**
     * 插屏 广告数据
     */
    public InterstitialHeadAd interstitialApi(Activity context, String adId, final SelfApiListener selfApiListener, final IInterstitialAdListener adListener){
        // Every event goes to adListener except the bid price, which goes only to selfApiListener.
        // On show, selfApiListener.successAd is called before adListener.onAdShow. Neither
        // listener is null-checked, so a null one throws on its first event.
        InterstitialParentIBiz dataListener = new InterstitialParentIBiz() {
            @Override
            public void onSuccess() {
                LogTag.d("Interstitialad  InterstitialApi","onSuccess" );
                adListener.onAdLoad();
            }

            @Override
            public void onShow() {
                LogTag.d("Interstitialad  InterstitialApi","onShow" );
                selfApiListener.successAd();
                adListener.onAdShow();
            }

            @Override
            public void onClicked() {
                adListener.onClick();
            }

            @Override
            public void onFailed(String error) {
                LogTag.d("Interstitialad  InterstitialApi","onFailed"+error );
                adListener.onNoAd(error);
            }

            @Override
            public void onDismiss() {
                adListener.onAdDismissed();
            }

            @Override
            public void onRtbPrice(int rtbPrice) {
                selfApiListener.rtbPrice(rtbPrice);
            }
        };
        // The context argument, not the activity field, reaches the ad, so this works with either
        // constructor.
        return new InterstitialHeadAd(context,dataListener,adId);
    }



    /**
     * 原生 广告数据
     */
    public NativeHeadAd nativeApi(Activity context,ViewGroup viewGropu,String adId, final SelfApiListener selfApiListener, final INativeAdListener nativeAdListener) {
        // Same mapping as interstitialApi, onto INativeAdListener; the given ViewGroup goes to
        // NativeHeadAd together with the callback.
        NativeParentIBiz dataListener = new NativeParentIBiz() {
            @Override
            public void onSuccess() {
                LogTag.d("Nativead  NativeApi","onSuccess" );
                nativeAdListener.onAdLoad();
            }

            @Override
            public void onShow() {
                LogTag.d("Nativead  NativeApi","onShow" );
                selfApiListener.successAd();
                nativeAdListener.onAdShow();
            }

            @Override
            public void onClicked() {
                nativeAdListener.onClick();
            }

            @Override
            public void onFailed(String error) {
                LogTag.d("Nativead  NativeApi","onFailed"+error );
                nativeAdListener.onNoAd(error);
            }

            @Override
            public void onDismiss() {
                nativeAdListener.onAdDismissed();
            }

            @Override
            public void onRtbPrice(int rtbPrice) {
                selfApiListener.rtbPrice(rtbPrice);
            }
        };
        return new NativeHeadAd(context,viewGropu,dataListener,adId);
    }




    /**
     * 激励视频 广告数据
     */
    public RichRewardViewHelper rewardApi(String adId, final SelfApiListener selfApiListener,final IRewardVideoAdListener adRewardVideoListener){
        // Unlike the other ad types, successAd is reported when the ad loads, not when it shows.
        ldRewardViewHelper = new RichRewardViewHelper(activity, adId,
                new ImageRewardLoadSuccessListener() {
                    @Override
                    public void onAdLoad(ApiEntity entity) {
                        apiBean=entity;
                        // The bid price is reported only when both the entity and its ad are
                        // present; onAdLoad and successAd follow either way.
                        if (apiBean!=null && apiBean.getAd()!=null){
                            selfApiListener.rtbPrice(apiBean.getAd().getRtbPrice());
                        }
                        adRewardVideoListener.onAdLoad();
                        selfApiListener.successAd();
                    }

                    @Override
                    public void onAdShow(Context context, int orientation) {
                        // Stored so finishRewardAct later closes the same orientation's activity:
                        // VERTICAL means portrait, anything else means landscape.
                        videoOrientation=orientation;
                        // Close, error and next share one teardown: dismiss the video dialog if
                        // one exists, then call finishRewardAct if an activity context was stored.
                        // Close and error then report to the listener; next does not.
                        ldRewardViewGroup = new RichRewardViewGroup(context,apiBean, new ImageRewardListener() {
                            @Override
                            public void onAdClose() {
                                if (rewardDialog != null) rewardDialog.dismiss();
                                if (contextReward!=null){
                                    finishRewardAct();
                                }
                                adRewardVideoListener.onAdClose();
                            }
                            @Override
                            public void onAdShow(Context context) {
                            }
                            @Override
                            public void onAdBarClick() {
                                adRewardVideoListener.onClick();
                            }
                            @Override
                            public void onAdError(String error) {
                                if (rewardDialog != null) rewardDialog.dismiss();
                                if (contextReward!=null){
                                    finishRewardAct();
                                }
                                adRewardVideoListener.onNoAd(error);
                            }
                            @Override
                            public void onAdLoad() {
                            }
                            @Override
                            public void onVideoCompleted(String packageName, String endImgUrl, String endIconUrl,
                                                                 String endDesc, String endButtonUrl,
                                                                 String deepLink, int interactionType,
                                                                 String clickPage,
                                                                 List<String> downloadUrl, List<String> downloadedUrl,
                                                                 List<String> win_notice_url, List<String> clickUrls,
                                                                 List<String> installTrackingUrls, List<String> installedTrackingUrls,
                                                                 List<String> deeplinkTrackingUrls,List<String> deepNoInstalledUrls,
                                                                 List<String> deepInstalledUrls, List<String> openDpTrackingUrls) {
                                adRewardVideoListener.onVideoComplete();
                                if (rewardDialog != null) rewardDialog.dismiss();
                                // The loading screen follows only when endImgUrl is non-empty.
                                // Otherwise the video screen stays as it was after the dialog
                                // dismiss.
                                if (!TextUtils.isEmpty(endImgUrl)){
                                    // The video activity is finished before the loading screen is
                                    // launched, and the loading screen takes over the same
                                    // adRewardVideoListener.
                                    if (contextReward!=null){
                                        finishRewardAct();
                                    }
                                    startRewardLoadingAct(packageName, endImgUrl, endIconUrl,
                                                endDesc,endButtonUrl,
                                            deepLink, interactionType, clickPage,
                                            downloadUrl, downloadedUrl,
                                            win_notice_url, clickUrls,
                                            installTrackingUrls, installedTrackingUrls,
                                            deeplinkTrackingUrls,deepNoInstalledUrls,
                                            deepInstalledUrls, openDpTrackingUrls, adRewardVideoListener);
                                }
                            }

                            @Override
                            public void onRewardVertify(String transId) {
                                adRewardVideoListener.onRewarded(transId);
                            }


                            @Override
                            public void requestNext() {
                                if (rewardDialog != null) rewardDialog.dismiss();
                                if (contextReward!=null){
                                    finishRewardAct();
                                }
                            }
                            @Override
                            public void showDialog() {

                            }
                        });

                        // Stored before the isLoad check, so even a show callback that launches
                        // nothing updates the context the loading screen later uses.
                        contextRewordLoad=context;
                        if (!isLoad) {
                                return;
                        }
                        isLoad = false;
                        // If any step of the activity launch below throws, control falls through
                        // to the dialog.
                        if (ldRewardViewGroup != null) {
                            try {
                                LogTag.d("ArRewordViewUtil","---Activity: orientation--"+orientation );
                                HashMap rewardMap = new HashMap<>();
                                rewardMap.put("arRewardViewGroup", ldRewardViewGroup);
                                RichRewardGroupContext.rewardMap = rewardMap;
                                Intent intent = new Intent();
                                Class cla;
                                RichRewardActListener aciListenar=null;
                                // contextReward comes from a fresh instance of the chosen class;
                                // the close callbacks test it to decide whether finishRewardAct
                                // runs.
                                if (videoOrientation==RichConstant.VERTICAL) {
                                    LogTag.d("LDRewordViewUtil","---竖屏: " );
                                    cla= RichRewardPortraitADActivity.class;
                                    aciListenar =(RichRewardActListener) ( cla.newInstance());
                                    contextReward = aciListenar.getRewardContex();
                                }else {
                                    LogTag.d("LDRewordViewUtil","---横屏: " );
                                    cla= RichRewardLandscapeADActivity.class;
                                    aciListenar =(RichRewardActListener) ( cla.newInstance());
                                    contextReward = aciListenar.getRewardContex();
                                }
                                intent.putExtra("map_key", "arRewardViewGroup");
                                // The class launched here is the one chosen from videoOrientation,
                                // so the later choice in finishRewardAct, made from the same
                                // field, picks the same class.
                                intent.setClass(context, cla);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // A successful activity launch reports onAdShow here and returns
                                // before the dialog fallback.
                                adRewardVideoListener.onAdShow();
                                return;
                            } catch (Throwable ignored) {
                            }
                            try {
                                LogTag.d("ArRewordViewUtil","---dialog" );
                                rewardDialog = new RewardDialog(context, R.style.ar_rews_dialog, ldRewardViewGroup, false,adRewardVideoListener);
                                if (rewardDialog != null) {
                                    // The video dialog cannot be cancelled with back or an outside
                                    // touch; it closes only through the dismiss calls in the
                                    // group's callbacks.
                                    rewardDialog.setCancelable(false);
                                    rewardDialog.setCanceledOnTouchOutside(false);
                                }
                                if (rewardDialog != null) {
                                    rewardDialog.show();
                                }
                            } catch (Throwable e) {
                                // When the dialog also fails, the listener gets onNoAd instead of
                                // onAdShow.
                                adRewardVideoListener.onNoAd("请重新加载广告");
                                return;
                            }
                        }
                        // Reached after the dialog fallback, which reports onAdShow here; a
                        // Throwable thrown by the listener itself is turned into onNoAd.
                        try {
                            adRewardVideoListener.onAdShow();
                        } catch (Throwable e) {
                            adRewardVideoListener.onNoAd("请重新加载广告");
                            return;
                        }
                    }

                    @Override
                    public void requestNext(String error) {
                        // A load failure reports onNoAd first, then tears down any open dialog or
                        // activity.
                        adRewardVideoListener.onNoAd(error);
                        if (rewardDialog != null) rewardDialog.dismiss();
                        if (contextReward!=null){
                            finishRewardAct();
                        }
                    }
                });
        // The helper is also kept in ldRewardViewHelper, and each call replaces it.
        return ldRewardViewHelper;
    }





    /**
     * 开屏 广告数据
     */
    public SplashHeadAd splashApi(Activity context, ViewGroup viewGropu, String adId, final SelfApiListener selfApiListener, final ISplashAdListener splashListener){
        // Same mapping as interstitialApi, onto ISplashAdListener; the container ViewGroup goes to
        // SplashHeadAd with the callback.
        SplashParentIBiz dataListener = new SplashParentIBiz() {
            @Override
            public void onSuccess() {
                LogTag.d("Splashad  splashApi","onSuccess" );
                splashListener.onAdLoad();
            }

            @Override
            public void onShow() {
                LogTag.d("Splashad  splashApi","onShow" );
                selfApiListener.successAd();
                splashListener.onAdShow();
            }

            @Override
            public void onClicked() {
                splashListener.onClick();
            }

            @Override
            public void onFailed(String error) {
                LogTag.d("Splashad  splashApi","onFailed"+error );
                splashListener.onNoAd(error);
            }

            @Override
            public void onDismiss() {
                splashListener.onAdDismissed();
            }

            @Override
            public void onRtbPrice(int rtbPrice) {
                selfApiListener.rtbPrice(rtbPrice);
            }
        };
        return new SplashHeadAd(context,viewGropu,dataListener,adId);
    }

}
