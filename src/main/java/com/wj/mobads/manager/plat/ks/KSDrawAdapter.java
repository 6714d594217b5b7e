/*
 * Loads one draw ad through the Ks SDK and fits it into the DrawCustomAdapter lifecycle. doLoadAD
 * initializes the SDK through KSUtil, requests ads for the supplier's ad ID, keeps the first
 * result in drawAD, registers this adapter as its interaction listener, and then reports success
 * or failure. doShowAD, getECPM and the bidding callbacks all read drawAD, so they rely on a load
 * having succeeded first. The SDK's show and click events are forwarded to handleExposure and
 * handleClick.
 */
package com.wj.mobads.manager.plat.ks;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.wj.mobads.manager.AdsConstant;
import com.wj.mobads.manager.center.draw.DrawSetting;
import com.wj.mobads.manager.custom.DrawCustomAdapter;
import com.wj.mobads.manager.utils.WJLog;

import java.lang.ref.SoftReference;
import java.util.List;

public class KSDrawAdapter extends DrawCustomAdapter implements KsDrawAd.AdInteractionListener {
    public KSDrawAdapter(SoftReference<Activity> activity, DrawSetting drawSetting) {
        super(activity, drawSetting);
    }

    /**
     * Set only when a load returns a non-null first ad and null before that, which is why the
     * bidding and eCPM methods check it.
     */
    private KsDrawAd drawAD;

    @Override
    public void biddingFailed(String winnerChannelId, int winEcpm, int reason, String winnerMessage) {
        try {
            if (drawAD != null) {
                WJLog.max("快手竞价失败 竞胜方出价："+ winEcpm +"，快手竞败原因："+ reason +"，竞胜方渠道id："+ winnerChannelId +"： " + winnerMessage);
                //上报竞胜方的ecpm以及损失方信息（adn）
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = winEcpm;
                adExposureFailedReason.adnType = 2;
                // Maps the winning channel ID to the name sent to the SDK; any ID other than BD,
                // CSJ or YLH, including null, becomes "other".
                if (TextUtils.equals("BD",winnerChannelId)) {
                    adExposureFailedReason.adnName = "baidu";
                } else if (TextUtils.equals("CSJ",winnerChannelId)) {
                    adExposureFailedReason.adnName = "chuanshanjia";
                } else if (TextUtils.equals("YLH",winnerChannelId)) {
                    adExposureFailedReason.adnName = "guangdiantong";
                } else {
                    adExposureFailedReason.adnName = "other";
                }
                // The surrounding catch keeps an exception thrown while reporting from escaping
                // into the bidding flow.
                drawAD.reportAdExposureFailed(2, adExposureFailedReason);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void biddingSuccess(long myEcpm, long highestLossEcpm) {
        try {
            if (drawAD != null) {
                // Passes the SDK this adapter's winning price and the highest losing price.
                drawAD.setBidEcpm(myEcpm, highestLossEcpm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doLoadAD() {
        // Loading goes ahead only when initAD returns true; otherwise no request is made and no
        // success or failure is reported here.
        if (KSUtil.initAD(this)) {
            KsScene scene =
                    new KsScene.Builder(KSUtil.getADID(sdkSupplier)).build();
            KsAdSDK.getLoadManager().loadDrawAd(
                    scene, new KsLoadManager.DrawAdListener() {
                        @Override
                        public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
                            WJLog.high(TAG + "onDrawAdLoad");
                            try {
                                // A null or empty list, or a null first element, is reported as
                                // 9901; only the first ad is used and any others are ignored.
                                if (drawAdList == null || drawAdList.size() == 0 || drawAdList.get(0) == null) {
                                    handleFailed("9901", "");
                                    return;
                                }
                                drawAD = drawAdList.get(0);
                                if (drawAD != null) {
                                    // The listener is attached before handleSucceed, so show and
                                    // click events can reach this adapter once the ad is
                                    // displayed.
                                    drawAD.setAdInteractionListener(KSDrawAdapter.this);
                                }
                                handleSucceed();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Any exception while taking the ad is reported as 9902 rather
                                // than propagated.
                                handleFailed("9902", "");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            WJLog.high(TAG + " onError " + code + msg);
                            handleFailed(code, msg);
                        }
                    });
        }
    }

    @Override
    public void doShowAD() {
        // Needs a prior successful load; the SDK builds the view for the current activity, and
        // addADView places it.
        addADView(drawAD.getDrawView(getActivity()));
    }

    @Override
    public int getECPM() {
        // Returns the SDK's price only for a loaded ad from a bidding supplier; every other case
        // gets VALUE_NO_ECPM.
        if (drawAD != null && sdkSupplier.bidding == AdsConstant.AD_BIDDING) {
            return drawAD.getECPM();
        }
        return AdsConstant.VALUE_NO_ECPM;
    }

    @Override
    public void onAdClicked() {
        WJLog.high(TAG + " onAdClicked");
        handleClick();
    }

    @Override
    public void onAdShow() {
        WJLog.high(TAG + " onAdShow");
        handleExposure();
    }

    /**
     * Video playback events are only logged and trigger no handler.
     */
    @Override
    public void onVideoPlayEnd() {
        WJLog.high(TAG + " onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayError() {
        WJLog.high(TAG + " onVideoPlayError");
    }

    @Override
    public void onVideoPlayPause() {
        WJLog.high(TAG + " onVideoPlayPause");
    }

    @Override
    public void onVideoPlayResume() {
        WJLog.high(TAG + " onVideoPlayResume");
    }

    @Override
    public void onVideoPlayStart() {
        WJLog.high(TAG + " onVideoPlayStart");
    }
}
