package com.wj.mobads;

import static com.lt.plugin.tz.TzTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lt.plugin.ActivityBase;
import com.sigmob.windad.WindAdError;
import com.wj.mobads.entity.AdInfoData;
import com.wj.mobads.entity.AdsInfoPDtos;
import com.wj.mobads.entity.DetailPDto;
import com.wj.mobads.entity.PlatformPDtos;
import com.wj.mobads.listener.OnAdSdkBannerListener;
import com.wj.mobads.listener.OnAdSdkDialogListener;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.listener.OnAdContentListener;
import com.wj.mobads.listener.OnAdSdkFeedListener;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.center.banner.AdBanner;
import com.wj.mobads.manager.center.full.AdFullScreenVideo;
import com.wj.mobads.manager.center.full.FullScreenVideoListener;
import com.wj.mobads.manager.center.reward.AdRewardVideo;
import com.wj.mobads.manager.center.reward.RewardVideoListener;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.sig.SigFullScreenVideoAdapter;
import com.wj.mobads.manager.plat.sig.SigRewardVideoAdapter;
import com.wj.mobads.manager.utils.LoadAdUtil;
import com.wj.mobads.util.SpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ConfigServer;
import stubserver.RichServer;

/** The mediation rules the ad jobs rest on, through the AdSdk* front ends, the center and the adapters. */
@RunWith(RobolectricTestRunner.class)
public class MediationRulesTest {

    /**
     * One recorder for banner, dialog and reward listeners; it keeps only succeed, exposure, close
     * and failure codes, in a CopyOnWriteArrayList so await can read it while callbacks add to it.
     */
    static class Seen implements OnAdSdkBannerListener, OnAdSdkDialogListener, OnAdSdkRewardListener {
        final List<String> e = new CopyOnWriteArrayList<>();
        public void onAdSucceed() { e.add("succeed"); }
        public void onAdFailed(AdError a) { e.add("failed " + a.code); }
        public void onAdExposure() { e.add("exposure"); }
        public void onAdClose() { e.add("close"); }
        public void onAdClicked() { }
        public void onVideoComplete() { }
        public void onAdReward() { }
    }

    private ActivityBase activity;

    @Before
    public void setUp() throws Exception {
        ConfigServer.start();
        RichServer.start();
        ConfigServer.clear();
        // Initialising with rules-app also stores that id, which the empty-app-id check falls back
        // to.
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdInitConfig.Builder().appId("rules-app").build());
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
        RichServer.stop();
    }

    /**
     * Returns the first track with this code for the media ad id, or null while none has arrived.
     */
    private static JSONObject track(int code, String adsId) {
        return ConfigServer.tracks.stream().filter(t -> t.optInt("code") == code && adsId.equals(t.optString("mediaAdId")))
                .findFirst().orElse(null);
    }

    /** The platform ad id of the first exposure tracked for adsId. */
    private static String shown(String adsId) {
        // Waits for code 23 and then looks the track up again, because the await condition cannot
        // hand back what it found.
        await(() -> track(23, adsId) != null);
        return track(23, adsId).optString("platformAdId");
    }

    @Test
    public void waterfallMovesOnAtOnceFromASupplierWithNoAdapterAndEndsIn9919Or9918() {
        Seen later = new Seen(), none = new Seen(), unknown = new Seen();
        FrameLayout box = new FrameLayout(activity);
        // Three front ends run at once: only the first calls loadAndShow, and the other two only
        // load and are expected to fail with 9919 and 9918.
        new AdSdkBanner(activity, "waterfall-001", box, later).loadAndShow();
        new AdSdkBanner(activity, "allfail-001", box, none).load();
        new AdSdkBanner(activity, "unknown-001", box, unknown).load();
        // The looper clock stands still here, so no tier timeout can end the CSJ tier.
        assertEquals("tm-banner-1", shown("waterfall-001"));
        // Waiting for both failures before comparing keeps the list checks from racing the
        // background loads.
        await(() -> !none.e.isEmpty() && !unknown.e.isEmpty());
        assertEquals(List.of("succeed", "exposure"), later.e);
        assertEquals(List.of("failed 9919"), none.e);
        assertEquals(List.of("failed 9918"), unknown.e);
    }

    @Test
    public void biddingPriceBeatsTheFloorAndTheTierTimeoutEndsATierStillWaiting() throws Exception {
        // With RichServer up, the first dialog shows the ad rm-inter, whose price must beat the
        // floor.
        new AdSdkDialog(activity, "bid-001", new Seen()).loadAndShow();
        assertEquals("rm-inter", shown("bid-001"));

        RichServer.stop();
        // This socket accepts connections but never replies, so the bidding request for the same
        // id stays pending.
        try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
            ConfigServer.clear();
            Seen waiting = new Seen();
            new AdSdkDialog(activity, "bid-001", waiting).loadAndShow();
            // Code 22 appears once the request is under way; idling without moving the clock must
            // leave the listener silent.
            await(() -> track(22, "bid-001") != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(waiting.e.isEmpty());
            // Moving the clock 3000 ms lets the tier timeout end the waiting tier, so the
            // waterfall goes on to tm-inter-1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals("tm-inter-1", shown("bid-001"));
        }
    }

    @Test
    public void ruleDataFeedsTheCenterAndAnEmptyAppIdFallsBackToTheStoredOne() {
        AdsInfoPDtos info = new AdsInfoPDtos();
        info.setAdType("REWARD_VIDEO_AD");
        // Two platforms and one ad-type entry; the SIGMOB platform supplies the app id and secret
        // that must appear on the supplier.
        AdInfoData data = new AdInfoData(new ArrayList<>(List.of(new PlatformPDtos("TM", "tm-app", ""),
                new PlatformPDtos("SIGMOB", "sig-app", "sig-secret"))), new ArrayList<>(List.of(info)));
        // In the expected string bidding reads 2, priceFloor 30, timeout 2500 and platformNotify
        // 2; the leading 1 among these arguments appears in none of the compared fields.
        DetailPDto dto = new DetailPDto("SIGMOB", "sig-reward-1", 1, 2, 30, "r-1", 2500, 2);
        // The center is built with null arguments only to take setData and expose getSupplierInf.
        AdBanner center = new AdBanner(activity, null, null);
        center.setData(AdInitConfig.Companion.getRuleSingleData("reward-001", data, dto));
        SdkSupplier s = center.getSupplierInf();
        assertEquals("SIGMOB sig-reward-1 reward-001 sig-app sig-secret REWARD_VIDEO_AD r-1 2 30 2500 2",
                String.join(" ", s.tag, s.adspotId, s.mediaAdId, s.appId, s.appSecret, s.adType, s.id,
                        "" + s.bidding, "" + s.priceFloor, "" + s.timeout, "" + s.platformNotify));

        // An empty app id builds a config whose id is rules-app, the one init stored in setUp.
        assertEquals("rules-app", new AdInitConfig.Builder().appId("").build().getAppId());
    }

    @Test
    public void dailyRewardCountShowsTheFollowUpDialogAtCountPoint() throws Exception {
        // The stored count of 5 is dated 86 400 000 ms, one day, earlier, so it reads as none
        // today and the loop counts 1, then 2.
        SpUtil.INSTANCE.saveString("SDK_REWARD_NUM_JSON", new JSONObject()
                .put("rewardDate", System.currentTimeMillis() - 86_400_000L).put("rewardNum", 5).toString());
        for (int n = 1; n <= 2; n++) {
            Seen reward = new Seen();
            new AdSdkReward(activity, "reward-001", reward).loadAndShow();
            await(() -> reward.e.contains("exposure"));
            assertEquals(n, LoadAdUtil.getRewardInfo());
            // On the second reward the follow-up dialog ad for dialog-001 must be requested, seen
            // as a code 3 track, before the latest dialog is dismissed.
            if (n == 2) await(() -> track(3, "dialog-001") != null);
            ShadowDialog.getLatestDialog().dismiss();
            await(() -> reward.e.contains("close"));
        }
        assertEquals("bd-inter-1", shown("dialog-001"));
        // The follow-up dialog shows bd-inter-1 and the count returns to 0.
        assertEquals(0, LoadAdUtil.getRewardInfo());
    }

    @Test
    public void aRewardCountStoredOnAnEarlierDayReadsAsNoneToday() throws Exception {
        SpUtil.INSTANCE.saveString("SDK_REWARD_NUM_JSON", new JSONObject()
                .put("rewardDate", System.currentTimeMillis() - 86_400_000L).put("rewardNum", 5).toString());
        // A date one day back makes the stored 5 read as 0 without any ad being loaded.
        assertEquals(0, LoadAdUtil.getRewardInfo());
    }

    @Test
    public void aSigVideoErrorWhileShowingIsReportedAsAFailure() {
        List<String> failed = new CopyOnWriteArrayList<>();
        // The proxy handler records only onAdFailed's error code and returns null for every other
        // listener method.
        InvocationHandler h = (p, m, a) -> {
            if (m.getName().equals("onAdFailed")) failed.add(((AdError) a[0]).code);
            return null;
        };
        ClassLoader cl = getClass().getClassLoader();
        AdFullScreenVideo full = new AdFullScreenVideo(activity,
                (FullScreenVideoListener) Proxy.newProxyInstance(cl, new Class<?>[]{FullScreenVideoListener.class}, h));
        AdRewardVideo reward = new AdRewardVideo(activity,
                (RewardVideoListener) Proxy.newProxyInstance(cl, new Class<?>[]{RewardVideoListener.class}, h));
        // Each Sig adapter is given a show or play error directly; both must reach their center's
        // listener as 9904 once the looper has run.
        new SigFullScreenVideoAdapter(new SoftReference<>(activity), full).onInterstitialAdShowError(new WindAdError(1, "play"), "s");
        new SigRewardVideoAdapter(new SoftReference<>(activity), reward).onRewardAdPlayError(new WindAdError(1, "play"), "s");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("9904", "9904"), failed);

        SeenMore rewardSeen = new SeenMore(), fullSeen = new SeenMore();
        AdSdkReward rewardAd = new AdSdkReward(activity, "reward-001", rewardSeen);
        AdSdkFullScreen fullAd = new AdSdkFullScreen(activity, "full-001", fullSeen);
        rewardAd.loadAndShow();
        fullAd.loadAndShow();
        await(() -> rewardSeen.e.contains("exposure") && fullSeen.e.contains("exposure"));
        // Failing the current adapter after exposure must still reach the front-end listener as
        // failed 9904.
        rewardAd.getCurrentAdRewardVideo().adapterDidFailed(new AdError("9904", "play"), rewardAd.getCurrentSupplier());
        fullAd.getCurrentAdFullScreenVideo().adapterDidFailed(new AdError("9904", "play"), fullAd.getCurrentSupplier());
        await(() -> rewardSeen.e.contains("failed 9904") && fullSeen.e.contains("failed 9904"));
    }

    /**
     * Adds the splash, feed, full-screen and content methods so one recorder fits every front end;
     * onSuccess records content.
     */
    static class SeenMore extends Seen implements OnAdSdkSplashListener, OnAdSdkFeedListener, OnAdSdkFullScreenListener, OnAdContentListener {
        public void onAdRenderSuccess() { }
        public void onAdRenderFailed() { }
        public void onSuccess(Fragment fragment) { e.add("content"); }
    }

    @Test
    public void anEarlierTierTimerLeavesTheNextTierItsOwnTimeout() throws Exception {
        RichServer.stop();
        // All four ad types load the stale-001 config while the socket on port 80 never answers.
        try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
            SeenMore dialog = new SeenMore(), reward = new SeenMore(), splash = new SeenMore(), feed = new SeenMore();
            FrameLayout box = new FrameLayout(activity);
            new AdSdkDialog(activity, "stale-001", dialog).load();
            new AdSdkReward(activity, "stale-001", reward).load();
            new AdSdkSplash(activity, "stale-001", box, splash).load();
            new AdSdkFeed(activity, "stale-001", box, feed).load();
            // The CSJ tier (1 s) fails at once; the HUYU tier (3 s) waits on a server that never answers.
            await(() -> ConfigServer.tracks.stream().filter(t -> t.optInt("code") == 21 && "rm-inter".equals(t.optString("platformAdId"))).count() == 4);
            // At 1500 ms the earlier tier's 1 s has passed but the waiting tier's 3 s has not, so
            // every listener must still be silent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            for (SeenMore seen : List.of(dialog, reward, splash, feed)) assertTrue(seen.e.isEmpty());
            // After 3500 ms in all, the waiting tier's own timeout has passed and each listener
            // ends with failed 9919.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            for (SeenMore seen : List.of(dialog, reward, splash, feed)) assertEquals(List.of("failed 9919"), seen.e);
        }
    }

    @Test
    public void aLoadedAdPricedZeroStillWins() {
        List<SeenMore> all = new ArrayList<>();
        // Six recorders, one for each front end, all loading zero-001; each must hear succeed
        // first.
        for (int i = 0; i < 6; i++) all.add(new SeenMore());
        FrameLayout box = new FrameLayout(activity);
        new AdSdkBanner(activity, "zero-001", box, all.get(0)).load();
        new AdSdkDialog(activity, "zero-001", all.get(1)).load();
        new AdSdkFeed(activity, "zero-001", box, all.get(2)).load();
        new AdSdkFullScreen(activity, "zero-001", all.get(3)).load();
        new AdSdkReward(activity, "zero-001", all.get(4)).load();
        new AdSdkSplash(activity, "zero-001", box, all.get(5)).load();
        await(() -> all.stream().noneMatch(s -> s.e.isEmpty()));
        for (SeenMore seen : all) assertEquals("succeed", seen.e.get(0));
    }

    @Test
    public void aConfigMissingAFieldFailsAndABiddingGroupWithoutItsListStillLoads() {
        Seen missing = new Seen(), noList = new Seen();
        FrameLayout box = new FrameLayout(activity);
        new AdSdkBanner(activity, "nolevel-001", box, missing).load();
        // nolevel-001 lacks a field and must fail with 9918, while nobidlist-001 has a bidding
        // group without its list and must still succeed.
        new AdSdkBanner(activity, "nobidlist-001", box, noList).load();
        await(() -> !missing.e.isEmpty() && !noList.e.isEmpty());
        assertEquals(List.of("failed 9918"), missing.e);
        assertEquals("succeed", noList.e.get(0));
    }

    @Test
    public void aContentConfigWithAnEmptyTierListOrABadSlotIdFails() {
        SeenMore empty = new SeenMore(), bad = new SeenMore();
        // An empty tier list and a bad slot id must both end in failed 9919.
        new AdSdkContent(activity, "content-empty-001", empty).loadContentPage();
        new AdSdkContent(activity, "content-bad-001", bad).loadContentPage();
        await(() -> !empty.e.isEmpty() && !bad.e.isEmpty());
        assertEquals(List.of("failed 9919"), empty.e);
        assertEquals(List.of("failed 9919"), bad.e);
    }

    @Test
    public void aSecondFeedLoadReportsSuccessAgain() {
        SeenMore feed = new SeenMore();
        AdSdkFeed ad = new AdSdkFeed(activity, "feed-001", new FrameLayout(activity), feed);
        ad.load();
        await(() -> feed.e.contains("succeed"));
        // A second load on the same AdSdkFeed must report succeed again, making two entries.
        ad.load();
        await(() -> feed.e.stream().filter("succeed"::equals).count() == 2);
    }
}
