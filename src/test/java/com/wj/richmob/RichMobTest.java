/*
 * Exercises the richmob splash, interstitial, native and reward-video ads against RichServer,
 * which serves ad data and records each tracker request in hits. Events lists callbacks in order,
 * awaitHits waits for tracker hits by event and slot, tap sends a touch, and assertLandingOpened
 * checks the landing activity's URL. Video tests prepare a ShadowMediaPlayer by hand and move the
 * position with seekTo, which the view's progress thread polls to fire quartile monitors. Other
 * tests check that sensor listeners, progress threads and lifecycle callbacks are released on
 * removal, pause or destroy.
 */
package com.wj.richmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.tz.TzTest;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.common.IInterstitialAdListener;
import com.wj.richmob.common.IRewardVideoAdListener;
import com.wj.richmob.common.ISplashAdListener;
import com.wj.richmob.helper.RichAdActivity;
import com.wj.richmob.helper.listener.ImageRewardListener;
import com.wj.richmob.interstitial.InterstitialAD;
import com.wj.richmob.interstitial.InterstitialRelative;
import com.wj.richmob.nativeexpress.INativeAdListener;
import com.wj.richmob.nativeexpress.NativeAD;
import com.wj.richmob.nativeexpress.NativeRelative;
import com.wj.richmob.reward.RewardVideoAD;
import com.wj.richmob.reward.RichRewardLadingViewGroup;
import com.wj.richmob.reward.RichRewardPortraitADActivity;
import com.wj.richmob.reward.RichRewardViewGroup;
import com.wj.richmob.splash.SplashAD;
import com.wj.richmob.splash.SplashRelative;
import com.wj.richmob.util.JsonUtil;
import com.wj.richmob.util.RichConstant;
import com.wj.richmob.util.RichMobSdk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import stubserver.RichServer;

/** The four richmob ad types against the RichServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RichMobTest {

    /** Records every callback of the four listener types by name. */
    static class Events implements ISplashAdListener, IInterstitialAdListener, INativeAdListener, IRewardVideoAdListener {
        /**
         * A CopyOnWriteArrayList, so await can read it while callbacks from other threads add to
         * it.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        public void onAdLoad() { seen.add("load"); }
        public void onNoAd(String reason) { seen.add("noAd " + reason); }
        public void onAdShow() { seen.add("show"); }
        public void onClick() { seen.add("click"); }
        public void onAdDismissed() { seen.add("dismiss"); }
        public void onAdClose() { seen.add("close"); }
        public void onVideoComplete() { seen.add("complete"); }
        public void onRewarded(String msg) { seen.add("reward"); }
    }

    private ActivityBase activity;

    @Before
    public void setUp() throws Exception {
        // hits is cleared before init so requests from earlier tests cannot satisfy this test's
        // waits; the server itself stops only after the class.
        RichServer.start();
        RichServer.hits.clear();
        RichMobSdk.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    @AfterClass
    public static void tearDown() {
        RichServer.stop();
    }

    /** Waits for a tracker hit of each event of the slot, e.g. "imp" → /track/imp?slot=…. */
    private static void awaitHits(String slot, String... events) throws InterruptedException {
        for (String e : events) {
            // Matches by prefix, so query parameters after the slot, such as sld or x, do not
            // matter.
            String prefix = "/track/" + e + "?slot=" + slot;
            TzTest.await(() -> RichServer.hits.stream().anyMatch(h -> h.startsWith(prefix)));
        }
    }

    private static void tap(View v) {
        // Both events share the down time t; the up comes 50 ms later at point (5, 5), which the
        // ux=5 checks rely on.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void assertLandingOpened(String slot) {
        // Takes the next activity started on the application, so each call consumes one intent;
        // the landing URL is the slot appended to the landing path.
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RichAdActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ad.adserver.example/landing/" + slot, landing.getStringExtra("LOAD_URL"));
    }

    @Test
    public void imageAdsLoadShowClickAndClose() throws Exception {
        // Splash: the countdown closes it.
        Events ev = new Events();
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        // box is the content view, so show must add exactly one child to it.
        SplashAD splash = new SplashAD(activity, box, "rm-splash", ev);
        splash.load();
        TzTest.await(() -> ev.seen.contains("load"));
        // The ECPM values 30, 80 and 60 for the splash, interstitial and reward slots come from
        // the ad data RichServer returns.
        assertEquals(30, splash.getECPM());
        splash.show();
        assertEquals(1, box.getChildCount());
        // Clicking the detail area opens the landing and records click before the countdown runs
        // out.
        box.findViewById(R.id.ll_detail).performClick();
        assertLandingOpened("rm-splash");
        // Six seconds of looper time let the countdown end, which dismisses the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("load", "show", "click", "dismiss"), ev.seen);
        awaitHits("rm-splash", "imp", "click", "close");
        // The splash click URL carries sld=0, and the native one below sld=2, each followed by
        // coordinates.
        assertTrue(RichServer.hits.stream().anyMatch(h -> h.startsWith("/track/click?slot=rm-splash&sld=0&x=")));

        // Interstitial: a dialog; its skip closes it.
        Events ei = new Events();
        InterstitialAD inter = new InterstitialAD(activity, "rm-inter", ei);
        inter.load();
        TzTest.await(() -> ei.seen.contains("load"));
        assertEquals(80, inter.getECPM());
        inter.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A tap on the image opens the landing; the skip button then closes the dialog at once,
        // without idling.
        tap(dialog.findViewById(R.id.ar_customre_iv));
        assertLandingOpened("rm-inter");
        dialog.findViewById(R.id.ar_customre_skip).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("load", "show", "click", "dismiss"), ei.seen);
        awaitHits("rm-inter", "imp", "click", "close");

        // Native: drawn into its container; the close icon closes it.
        Events en = new Events();
        FrameLayout holder = new FrameLayout(activity);
        // A new content view replaces the splash box before the native ad is shown into holder.
        activity.setContentView(holder);
        NativeAD nat = new NativeAD(activity, holder, "rm-native", en);
        nat.load();
        TzTest.await(() -> en.seen.contains("load"));
        nat.show();
        assertEquals(1, holder.getChildCount());
        assertEquals("RichMob native", ((TextView) holder.findViewById(R.id.tv_native_image_desc)).getText().toString());
        tap(holder.findViewById(R.id.ar_customre_iv));
        assertLandingOpened("rm-native");
        // The skip icon closes the native ad, which records dismiss.
        holder.findViewById(R.id.ar_iv_skip).performClick();
        assertEquals(List.of("load", "show", "click", "dismiss"), en.seen);
        awaitHits("rm-native", "imp", "click", "close");
        assertTrue(RichServer.hits.stream().anyMatch(h -> h.startsWith("/track/click?slot=rm-native&sld=2&x=")));
    }

    @Test
    public void rewardVideoRewardsCompletesAndCloses() throws Exception {
        Events ev = new Events();
        RewardVideoAD reward = new RewardVideoAD(activity, "rm-reward", ev);
        reward.load();
        TzTest.await(() -> ev.seen.contains("load"));
        assertEquals(60, reward.getECPM());
        reward.show();
        // show records show and starts the portrait reward activity, which the test builds from
        // the captured intent.
        assertEquals(List.of("load", "show"), ev.seen);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RichRewardPortraitADActivity screen = Robolectric.buildActivity(RichRewardPortraitADActivity.class, started).setup().get();

        // Robolectric's VideoView plays nothing: the test prepares a player for its URL and moves the
        // position the view's progress thread polls, as playback would.
        VideoView video = screen.findViewById(R.id.ar_videoView);
        assertEquals("http://ad.adserver.example/video/rm-reward.mp4", shadowOf(video).getVideoURIString());
        // After play prepares a 15 s player, imp and loaded must reach the tracker.
        MediaPlayer mp = play(video);
        awaitHits("rm-reward", "imp", "loaded");
        // Seeking to 3 s must give the reward; seeking to 15 s then runs the countdown out, after
        // which the count view shows the expected label.
        video.seekTo(3_000);
        TzTest.await(() -> ev.seen.contains("reward"));
        video.seekTo(15_000);
        TextView count = screen.findViewById(R.id.ar_count_view);
        TzTest.await(() -> "关闭".contentEquals(count.getText()));

        tap(screen.findViewById(R.id.ar_layout_video_detail));
        assertLandingOpened("rm-reward");
        // Completion is fired by hand through the listener the view installed; the count view then
        // finishes the activity.
        shadowOf(video).getOnCompletionListener().onCompletion(mp);
        count.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("load", "show", "reward", "click", "complete", "close"), ev.seen);
        // The closing tap reports skip to the tracker as well as the earlier click.
        awaitHits("rm-reward", "click", "skip");
    }

    @Test
    public void unknownSlotEndsInNoAd() throws Exception {
        Events ei = new Events();
        new InterstitialAD(activity, "rm-unknown", ei).load();
        Events er = new Events();
        new RewardVideoAD(activity, "rm-unknown", er).load();
        TzTest.await(() -> !ei.seen.isEmpty() && !er.seen.isEmpty());
        // Both load paths report the same noAd text ending in 204 for a slot RichServer does not
        // know.
        assertEquals(List.of("noAd 暂无广告数据：204"), ei.seen);
        assertEquals(List.of("noAd 暂无广告数据：204"), er.seen);
    }

    /**
     * Prefix of every tracker URL in the hand-built ad data; RichServer records the path and query
     * after the host.
     */
    private static final String T = "http://ad.adserver.example/track/";

    /**
     * A listener whose every method does nothing and returns null, for views whose callbacks are
     * not under test.
     */
    private static ImageRewardListener quietRewardListener() {
        return (ImageRewardListener) Proxy.newProxyInstance(ImageRewardListener.class.getClassLoader(),
                new Class<?>[]{ImageRewardListener.class}, (p, m, a) -> null);
    }

    /** Prepares a 15 s player for the view's URL and hands it to the view, as playback would. */
    private static MediaPlayer play(VideoView video) throws Exception {
        // Registers media info for the URL so ShadowMediaPlayer can prepare it, then passes the
        // prepared player to the view's onPrepared listener.
        ShadowVideoView player = shadowOf(video);
        String url = player.getVideoURIString();
        player.setDuration(15_000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        player.getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /** Moves playback to 52 % and 76 %: the 50 % and 75 % reports each wait for their mark. */
    private static void playPastQuartiles(VideoView video, String slot) throws Exception {
        play(video);
        // Of 15 000 ms, 7 800 is 52 % and 11 400 is 76 %, each just past the mark it must trigger.
        video.seekTo(7_800);
        awaitHits(slot, "q50");
        video.seekTo(11_400);
        awaitHits(slot, "q75");
    }

    /**
     * Finds the live thread whose adMediaPlayer field is the given view, for either checker type;
     * get throws if no such thread is running.
     */
    private static Thread pollOf(Object view) {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> view == (t instanceof RichRewardViewGroup.AdMediaPlayerProgressChecker
                ? ((RichRewardViewGroup.AdMediaPlayerProgressChecker) t).adMediaPlayer
                : t instanceof SplashRelative.AdMediaPlayerProgressChecker ? ((SplashRelative.AdMediaPlayerProgressChecker) t).adMediaPlayer : null))
                .findFirst().get();
    }

    private static String quartileMonitors(String slot) {
        // Builds the type 33 and 34 monitor entries with q50 and q75 tracker URLs for the slot,
        // the events awaitHits looks for.
        return "{type:33, urls:['" + T + "q50?slot=" + slot + "']}, {type:34, urls:['" + T + "q75?slot=" + slot + "']}";
    }

    @Test
    public void rewardVideoReportsQuartilesAtTheirMarksTheTapOnUpAndSkipEndsThePoll() throws Exception {
        // Monitor type 2 carries a click URL with the __UP_X__ placeholder, which must become the
        // x of the touch's up point, 5.
        ApiEntity data = JsonUtil.getApiBean("{code:200, ad:{interactionType:2, clickAdUrl:'http://ad.adserver.example/landing/rq',"
                + " video:{url:'http://ad.adserver.example/video/rq.mp4', duration:15, skipSeconds:3, endImgUrl:['http://ad.adserver.example/img/rq.png']},"
                + " monitors:[{type:2, urls:['" + T + "click?slot=rq&ux=__UP_X__']}, " + quartileMonitors("rq") + "]}}");
        RichRewardViewGroup group = new RichRewardViewGroup(activity, data, quietRewardListener());
        playPastQuartiles(group.findViewById(R.id.ar_videoView), "rq");
        tap(group.findViewById(R.id.ar_layout_video_detail));
        TzTest.await(() -> RichServer.hits.contains("/track/click?slot=rq&ux=5"));
        // The poll thread is captured before the skip and must end within 2 s of the count view's
        // click.
        Thread poll = pollOf(group);
        group.findViewById(R.id.ar_count_view).performClick();
        poll.join(2_000);
        assertFalse(poll.isAlive());
    }

    @Test
    public void splashVideoReportsQuartilesAtTheirMarksAndDetachReleasesShakeAndPoll() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Adding an accelerometer lets the splash register a shake listener, whose presence the
        // test follows through pause, resume and removal.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ApiEntity data = JsonUtil.getApiBean("{code:200, ad:{interactionType:2, video:{url:'http://ad.adserver.example/video/sq.mp4', duration:15},"
                + " monitors:[" + quartileMonitors("sq") + "]}}");
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        SplashRelative splash = new SplashRelative(activity);
        box.addView(splash);
        // The monitors give q50 and q75 URLs for slot sq.
        splash.setVideoView(data.getAd());
        playPastQuartiles(splash.findViewById(R.id.ar_splash_video), "sq");
        Thread poll = pollOf(splash);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        splash.onPause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        splash.onResume();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // Detaching the view must unregister the shake listener and end the progress thread.
        box.removeView(splash);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        poll.join(2_000);
        assertFalse(poll.isAlive());
        VideoView video = splash.findViewById(R.id.ar_splash_video);
        // Returning true means the view handles the player error itself.
        assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    }

    @Test
    public void videoAdsWithoutMonitorsStillPlay() throws Exception {
        String url = "http://ad.adserver.example/video/bare.mp4";
        // Ad data with no monitors key; both views must still set the video URL.
        ApiEntity bare = JsonUtil.getApiBean("{code:200, ad:{interactionType:2, video:{url:'" + url + "', duration:15}}}");
        RichRewardViewGroup reward = new RichRewardViewGroup(activity, bare, quietRewardListener());
        assertEquals(url, shadowOf((VideoView) reward.findViewById(R.id.ar_videoView)).getVideoURIString());
        SplashRelative splash = new SplashRelative(activity);
        splash.setVideoView(bare.getAd());
        assertEquals(url, shadowOf((VideoView) splash.findViewById(R.id.ar_splash_video)).getVideoURIString());
    }

    @Test
    public void landingImageTapReportsItsUpPoint() throws Exception {
        Events ev = new Events();
        // Only the image URL, interaction type 2, the landing URL, a click tracker with __UP_X__
        // and ev as listener are given; the other arguments are null.
        RichRewardLadingViewGroup landing = new RichRewardLadingViewGroup(activity, null, "http://ad.adserver.example/img/rl.png", null, "more", null,
                null, 2, "http://ad.adserver.example/landing/rl", null, null, null, List.of(T + "click?slot=rl&ux=__UP_X__"),
                null, null, null, null, null, null, ev, null);
        tap(landing.findViewById(R.id.ar_layout_main));
        TzTest.await(() -> RichServer.hits.contains("/track/click?slot=rl&ux=5"));
        assertLandingOpened("rl");
        // The tap records a single click and opens the landing once.
        assertEquals(List.of("click"), ev.seen);
    }

    @Test
    public void unresolvedDeeplinkOpensTheLandingOnce() {
        // A deeplink scheme that no activity handles falls back to the landing URL; the assertNull
        // below checks that no second activity was started.
        RichConstant.clickEvent(null, "rmtest://none", "http://ad.adserver.example/landing/rd", RuntimeEnvironment.getApplication(), 2,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, null, null, null, null, true);
        assertLandingOpened("rd");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashLetsGoOfItsActivityWhenDestroyed() {
        // Reads the application's private list of lifecycle callbacks; the one the splash
        // registers is taken as the last entry after load.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        ActivityController<ActivityBase> host = Robolectric.buildActivity(ActivityBase.class).setup();
        new SplashAD(host.get(), new FrameLayout(host.get()), "rm-unknown", new Events()).load();
        Object splash = callbacks.get(callbacks.size() - 1);
        // After destroy the splash's callback must be gone from the list.
        host.destroy();
        assertFalse(callbacks.contains(splash));
    }

    /** An ad whose 15 s video reports its midpoint and third quartile to the tracker of the slot. */
    private static ApiEntity.WxadBean videoAd(String slot) throws Exception {
        // Every S in the template becomes the slot, in the video URL and both tracker URLs; the
        // template holds no other capital S.
        return JsonUtil.getApiBean(("{'code':200,'ad':{'video':{'url':'http://ad.adserver.example/video/S.mp4','duration':15},"
                + "'monitors':[{'type':33,'urls':['http://ad.adserver.example/track/mid?slot=S']},"
                + "{'type':34,'urls':['http://ad.adserver.example/track/q3?slot=S']}]}}").replace("S", slot)).getAd();
    }

    /**
     * A wall-clock wait that idles the main looper every 10 ms, used where the test must show a
     * hit has not happened.
     */
    private static void idleFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The same prefix match as awaitHits, but a single check without waiting.
     */
    private static boolean hit(String slot, String event) {
        return RichServer.hits.stream().anyMatch(h -> h.startsWith("/track/" + event + "?slot=" + slot));
    }

    /**
     * Plays the view's video through 45/50/65/75 %, checking each milestone waits for its share, then
     * removes the view: its progress thread must end. A player error is then handled by the view.
     */
    private void playThenRemove(String slot, View ad, VideoView video, Class<?> checkerType) throws Exception {
        activity.setContentView(ad);
        // The threads alive before play let the new progress checker be picked out after it
        // starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        play(video);
        Thread checker = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> checkerType.isInstance(t) && !before.contains(t)).findFirst().get();
        // Of 15 000 ms, 6 750 is 45 %, 7 500 is 50 %, 9 750 is 65 % and 11 250 is 75 %; 600 ms of
        // idling at 45 % and 65 % must bring no mid or q3 hit.
        video.seekTo(6_750);
        idleFor(600);
        assertFalse(hit(slot, "mid"));
        video.seekTo(7_500);
        awaitHits(slot, "mid");
        video.seekTo(9_750);
        idleFor(600);
        assertFalse(hit(slot, "q3"));
        video.seekTo(11_250);
        awaitHits(slot, "q3");

        // Replacing the content view detaches the ad, which must end its checker thread within 2
        // s.
        activity.setContentView(new FrameLayout(activity));
        checker.join(2_000);
        assertFalse(checker.isAlive());
        // Handled (true): VideoView then shows no error dialog and sends no completion.
        assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    }

    @Test
    public void videoMilestonesWaitForTheirShareAndStopWithTheView() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        InterstitialRelative inter = new InterstitialRelative(activity);
        // With an accelerometer added, setVideoView on the interstitial registers exactly one
        // shake listener.
        inter.setVideoView(videoAd("rm-inter-video"));
        // The shake listener is gone once the view is removed.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        playThenRemove("rm-inter-video", inter, inter.findViewById(R.id.ar_interstitial_video),
                InterstitialRelative.AdMediaPlayerProgressChecker.class);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // The native view gets the same milestone and removal checks with its own checker type; no
        // sensor count is checked for it.
        NativeRelative nat = new NativeRelative(activity);
        nat.setVideoView(videoAd("rm-native-video"));
        playThenRemove("rm-native-video", nat, nat.findViewById(R.id.ar_native_video),
                NativeRelative.AdMediaPlayerProgressChecker.class);
    }

    /** The interstitial's shake listener follows pause and resume; destroy lets both ads go. */
    @Test
    public void adsFollowPauseResumeAndLetGoOfADestroyedActivity() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ActivityBase> host = Robolectric.buildActivity(ActivityBase.class).setup();
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        // Matches lifecycle callbacks by class name, taking inner classes of RtbInterstitialAd or
        // RichSspNativeAd.
        Predicate<Object> ads = c -> c.getClass().getName().matches(".*\\.(RtbInterstitialAd|RichSspNativeAd)\\$.*");
        Events ei = new Events();
        new InterstitialAD(host.get(), "rm-inter", ei).load();
        Events en = new Events();
        new NativeAD(host.get(), new FrameLayout(host.get()), "rm-native", en).load();
        TzTest.await(() -> ei.seen.contains("load") && en.seen.contains("load"));
        // With both ads loaded there is one shake listener; pause removes it and resume registers
        // it again.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        host.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        host.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Each ad registers one lifecycle callback on the application, and destroying the host
        // must remove both.
        assertEquals(2, callbacks.stream().filter(ads).count());
        host.destroy();
        assertEquals(0, callbacks.stream().filter(ads).count());
    }
}
