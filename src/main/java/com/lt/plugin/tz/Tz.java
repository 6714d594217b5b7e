/*
 * Plugin that initializes the ad SDK and exposes JSON-driven calls to show full-screen, banner,
 * reward, dialog and content ads, plus a permission request. init must run first: it records
 * startTime, which SplashActivity uses to time its delay, and sets the flag that showSplash
 * checks. Each ad call parses its JSON into AdParams or BannerParams, creates an SDK ad object,
 * and calls loadAndShow. Its listener forwards every SDK event through reportEvent, tagged with
 * the ad kind and event name. Apart from contentVideo and the permission request, callbacks are
 * answered with code 0 right after the load request, before any ad event arrives.
 */
package com.lt.plugin.tz;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.ResultHelper;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.SplashHandler;
import com.lt.plugin.tz.model.AdParams;
import com.lt.plugin.tz.model.BannerParams;
import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;
import com.wj.mobads.AdSdkBanner;
import com.wj.mobads.AdSdkDialog;
import com.wj.mobads.AdSdkFullScreen;
import com.wj.mobads.AdSdkReward;
import com.wj.mobads.listener.OnAdSdkBannerListener;
import com.wj.mobads.listener.OnAdSdkDialogListener;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.model.AdError;

import org.json.JSONObject;

public class Tz extends PluginBase implements IPluginApplicationInit, SplashHandler {

    /**
     * Allocated once, on the first banner call, and kept for the plugin's lifetime. Every later
     * banner call uses it to find, move or remove the single banner container.
     */
    private int adViewId;
    /**
     * Package-visible so SplashActivity can compare it with the current time.
     */
    static long startTime;
    /**
     * Becomes true only after AdSdk.init returns, so showSplash refuses to launch a splash before
     * initialization.
     */
    private boolean initialized = false;

    @Override
    public void init(Application application) {
        startTime = System.currentTimeMillis();
        String appId = application.getString(StringIds.p_tz_appid);
        AdSdk.init(application, new AdInitConfig.Builder().appId(appId).build());
        initialized = true;
    }

    /**
     * 展示插屏
     */
    public void fullscreen(JSONObject json, ActivityBase activity, PluginCallback callback) {
        AdParams adIdInfo = PluginUtils.fromJson(json.toString(), AdParams.class);
        // If the JSON cannot be parsed, the method returns without answering the callback.
        if (adIdInfo == null) return;
        showFullscreen(adIdInfo, activity, callback);
    }

    /**
     * 展示横幅
     */
    public void banner(JSONObject json, ActivityBase activity, PluginCallback callback) {
        BannerParams bannerParams = PluginUtils.fromJson(json.toString(), BannerParams.class);
        if (bannerParams == null) return;
        // Only the presence of the "bottom" key matters, not its value. For
        // {"top":50,"bottom":20}, top becomes -1, so showBanner anchors to the bottom with a 20 dp
        // margin.
        if (json.has("bottom")) {
            bannerParams.top = -1;
        }
        // The id is allocated before the remove branch so a removal and a later show refer to the
        // same view.
        if (adViewId <= 0) {
            adViewId = ResultHelper.newId();
        }
        if (bannerParams.remove) {
            ViewGroup rootView = activity.getRootGroup();
            if (rootView != null) {
                // onAdClose is reported only when a banner view was actually found and removed,
                // but the callback gets code 0 either way.
                View view = rootView.findViewById(adViewId);
                if (view != null) {
                    rootView.removeView(view);
                    reportEvent("banner", "onAdClose", "");
                }
            }
            ResultHelper.send(0, "", callback);
            return;
        }
        showBanner(activity, bannerParams, callback);
    }

    /**
     * 展示激励
     */
    public void reward(JSONObject json, ActivityBase activity, PluginCallback callback) {
        AdParams rewardParam = PluginUtils.fromJson(json.toString(), AdParams.class);
        if (rewardParam == null) return;
        final AdSdkReward adSdkReward = new AdSdkReward(activity, rewardParam.adId, new OnAdSdkRewardListener() {
            @Override
            public void onAdClicked() {
                reportEvent("reward", "onAdClicked", null);
            }

            @Override
            public void onAdClose() {
                reportEvent("reward", "onAdClose", null);
            }

            @Override
            public void onAdFailed(AdError error) {
                reportEvent("reward", "onAdFailed", error != null ? error.toString() : null);
            }

            @Override
            public void onAdReward() {
                reportEvent("reward", "onAdReward", null);
            }

            @Override
            public void onAdSucceed() {
                reportEvent("reward", "onAdSucceed", null);
            }

            @Override
            public void onAdExposure() {
                reportEvent("reward", "onAdExposure", null);
            }

            @Override
            public void onVideoComplete() {
                reportEvent("reward", "onVideoComplete", null);
            }
        });
        // Custom info and user id are set before loadAndShow so they apply to this load.
        adSdkReward.setCustomInfo(rewardParam.customInfo);
        adSdkReward.setUserId(rewardParam.userId);
        adSdkReward.loadAndShow();
        ResultHelper.send(0, "", callback);
    }

    /**
     * 展示内容
     */
    public void contentVideo(JSONObject json, ActivityBase activity, PluginCallback callback) {
        AdParams contentInfo = PluginUtils.fromJson(json.toString(), AdParams.class);
        // Here a parse failure or missing adId is reported through notifyFailure, unlike the other
        // ad calls, which return silently.
        if (contentInfo == null || TextUtils.isEmpty(contentInfo.adId)) {
            notifyFailure("缺少 adId", callback);
        } else {
            Intent intent = new Intent(activity, ContentVideoActivity.class);
            intent.putExtra("k_extra", contentInfo.adId);
            activity.startActivity(intent);
            // Success means only that the activity was started; the ad's own outcome is handled
            // inside ContentVideoActivity.
            notifySuccess(callback);
        }
    }

    /**
     * 展示弹窗广告
     */
    public void dialog(JSONObject json, ActivityBase activity, PluginCallback callback) {
        AdParams dialogParams = PluginUtils.fromJson(json.toString(), AdParams.class);
        if (dialogParams == null) return;
        final AdSdkDialog adSdkDialog = new AdSdkDialog(activity, dialogParams.adId, new OnAdSdkDialogListener() {
            @Override
            public void onAdClicked() {
                reportEvent("dialog", "onAdClicked", null);
            }

            @Override
            public void onAdClose() {
                reportEvent("dialog", "onAdClose", null);
            }

            @Override
            public void onAdFailed(AdError error) {
                reportEvent("dialog", "onAdFailed", error != null ? error.toString() : null);
            }

            @Override
            public void onAdSucceed() {
                reportEvent("dialog", "onAdSucceed", null);
            }

            @Override
            public void onAdExposure() {
                reportEvent("dialog", "onAdExposure", null);
            }
        });
        adSdkDialog.loadAndShow();
        ResultHelper.send(0, "", callback);
    }

    public void requestPermissionIfNecessary(JSONObject json, ActivityBase activity, PluginCallback callback) {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        // The result carries two values, allowAll and neverAsk, as reported by
        // ActivityBase.requestPermissions.
        activity.requestPermissions((allow, neverAsk) -> {
            PluginUtils.ArgBuilder argBuilder = PluginUtils.newArgBuilder(2);
            argBuilder.put("allowAll", allow);
            argBuilder.put("neverAsk", neverAsk);
            ResultHelper.send(argBuilder.build(), callback);
        }, permissions);
    }

    private void showBanner(ActivityBase activity, BannerParams bannerParams, PluginCallback callback) {
        final ViewGroup rootView = activity.getRootGroup();
        if (rootView == null) return;
        FrameLayout adView = rootView.findViewById(adViewId);
        final FrameLayout finalAdView;
        final FrameLayout.LayoutParams layoutParams;
        // A new container is inflated, given adViewId, and centered horizontally with wrap-content
        // size. An existing one is detached and keeps its current layout params, which are then
        // overwritten below.
        if (adView == null) {
            adView = (FrameLayout) View.inflate(activity, LayoutIds.plg_general_native, null);
            finalAdView = adView;
            adView.setId(adViewId);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // Detaching here makes the findViewById check in onAdSucceed return null, so the view
            // is re-added with the updated params.
            rootView.removeView(adView);
            finalAdView = adView;
            layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
        }
        // A negative top means bottom anchoring; there gravity is BOTTOM alone and a negative
        // bottom is clamped to 0.
        if (bannerParams.top >= 0) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = PluginUtils.toPx(activity, bannerParams.top);
        } else {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = PluginUtils.toPx(activity, Math.max(bannerParams.bottom, 0));
        }
        // This overrides the margin set in either branch. With top = -1 the top margin becomes 0;
        // with top = 30 it becomes 30 dp in pixels.
        layoutParams.topMargin = PluginUtils.toPx(activity, Math.max(bannerParams.top, 0));
        final AdSdkBanner adSdkBanner = new AdSdkBanner(activity, bannerParams.adId, finalAdView, new OnAdSdkBannerListener() {
            @Override
            public void onAdClicked() {
                reportEvent("banner", "onAdClicked", "");
            }

            @Override
            public void onAdClose() {
                // After a close the container is gone, so the next banner call inflates a fresh
                // one under the same adViewId.
                rootView.removeView(finalAdView);
                reportEvent("banner", "onAdClose", "");
            }

            @Override
            public void onAdFailed(AdError error) {
                reportEvent("banner", "onAdFailed", error != null ? error.toString() : null);
            }

            @Override
            public void onAdSucceed() {
                // The container is attached only once an ad has loaded, and only if it is not
                // already in the tree, so the same child is never added twice.
                if (rootView.findViewById(adViewId) == null) {
                    rootView.addView(finalAdView, layoutParams);
                }
                reportEvent("banner", "onAdSucceed", "");
            }

            @Override
            public void onAdExposure() {
                reportEvent("banner", "onAdExposure", "");
            }
        });
        adSdkBanner.loadAndShow();
        ResultHelper.send(0, "", callback);
    }

    private void showFullscreen(AdParams params, ActivityBase activity, PluginCallback callback) {
        if (params == null) return;
        final AdSdkFullScreen adSdkFullScreen = new AdSdkFullScreen(activity, params.adId, new OnAdSdkFullScreenListener() {
            @Override
            public void onAdClicked() {
                reportEvent("fullscreen", "onAdClicked", null);
            }

            @Override
            public void onAdClose() {
                reportEvent("fullscreen", "onAdClose", null);
            }

            @Override
            public void onAdFailed(AdError error) {
                reportEvent("fullscreen", "onAdFailed", error != null ? error.toString() : null);
            }

            @Override
            public void onAdSucceed() {
                reportEvent("fullscreen", "onAdSucceed", null);
            }

            @Override
            public void onAdExposure() {
                reportEvent("fullscreen", "onAdExposure", null);
            }

            @Override
            public void onVideoComplete() {
                reportEvent("fullscreen", "onVideoComplete", null);
            }
        });
        adSdkFullScreen.loadAndShow();
        // The callback may be null here, so it is answered only when present.
        if (callback != null) {
            ResultHelper.send(0, "", callback);
        }
    }

    @Override
    public boolean showSplash(ActivityBase activity) {
        // Before init has run, returning false tells the caller no splash is shown.
        if (!initialized) return false;
        String splashAdId = activity.getString(StringIds.p_tz_splash_uid);
        // An empty or missing splash ad id in the string resource also yields false.
        if (!TextUtils.isEmpty(splashAdId)) {
            SplashActivityBase.launch(activity, SplashActivity.class,
                    activity.getResources().getBoolean(ResourceIds.p_tz_bottom),
                    5000, splashAdId);
            return true;
        }
        return false;
    }
}
