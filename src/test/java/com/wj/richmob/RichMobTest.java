package com.wj.richmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import com.wj.richmob.common.IInterstitialAdListener;
import com.wj.richmob.common.IRewardVideoAdListener;
import com.wj.richmob.common.ISplashAdListener;
import com.wj.richmob.helper.RichAdActivity;
import com.wj.richmob.interstitial.InterstitialAD;
import com.wj.richmob.nativeexpress.INativeAdListener;
import com.wj.richmob.nativeexpress.NativeAD;
import com.wj.richmob.reward.RewardVideoAD;
import com.wj.richmob.reward.RichRewardPortraitADActivity;
import com.wj.richmob.splash.SplashAD;
import com.wj.richmob.util.RichMobSdk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RichServer;

/** The four richmob ad types against the RichServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RichMobTest {

    /** Records every callback of the four listener types by name. */
    static class Events implements ISplashAdListener, IInterstitialAdListener, INativeAdListener, IRewardVideoAdListener {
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
            String prefix = "/track/" + e + "?slot=" + slot;
            TzTest.await(() -> RichServer.hits.stream().anyMatch(h -> h.startsWith(prefix)));
        }
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void assertLandingOpened(String slot) {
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
        SplashAD splash = new SplashAD(activity, box, "rm-splash", ev);
        splash.load();
        TzTest.await(() -> ev.seen.contains("load"));
        assertEquals(30, splash.getECPM());
        splash.show();
        assertEquals(1, box.getChildCount());
        box.findViewById(R.id.ll_detail).performClick();
        assertLandingOpened("rm-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("load", "show", "click", "dismiss"), ev.seen);
        awaitHits("rm-splash", "imp", "click", "close");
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
        tap(dialog.findViewById(R.id.ar_customre_iv));
        assertLandingOpened("rm-inter");
        dialog.findViewById(R.id.ar_customre_skip).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("load", "show", "click", "dismiss"), ei.seen);
        awaitHits("rm-inter", "imp", "click", "close");

        // Native: drawn into its container; the close icon closes it.
        Events en = new Events();
        FrameLayout holder = new FrameLayout(activity);
        activity.setContentView(holder);
        NativeAD nat = new NativeAD(activity, holder, "rm-native", en);
        nat.load();
        TzTest.await(() -> en.seen.contains("load"));
        nat.show();
        assertEquals(1, holder.getChildCount());
        assertEquals("RichMob native", ((TextView) holder.findViewById(R.id.tv_native_image_desc)).getText().toString());
        tap(holder.findViewById(R.id.ar_customre_iv));
        assertLandingOpened("rm-native");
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
        assertEquals(List.of("load", "show"), ev.seen);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RichRewardPortraitADActivity screen = Robolectric.buildActivity(RichRewardPortraitADActivity.class, started).setup().get();

        // Robolectric's VideoView plays nothing: the test prepares a player for its URL and moves the
        // position the view's progress thread polls, as playback would.
        VideoView video = screen.findViewById(R.id.ar_videoView);
        ShadowVideoView player = shadowOf(video);
        String url = player.getVideoURIString();
        assertEquals("http://ad.adserver.example/video/rm-reward.mp4", url);
        player.setDuration(15_000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        player.getOnPreparedListener().onPrepared(mp);
        awaitHits("rm-reward", "imp", "loaded");
        video.seekTo(3_000);
        TzTest.await(() -> ev.seen.contains("reward"));
        video.seekTo(15_000);
        TextView count = screen.findViewById(R.id.ar_count_view);
        TzTest.await(() -> "关闭".contentEquals(count.getText()));

        tap(screen.findViewById(R.id.ar_layout_video_detail));
        assertLandingOpened("rm-reward");
        player.getOnCompletionListener().onCompletion(mp);
        count.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of("load", "show", "reward", "click", "complete", "close"), ev.seen);
        awaitHits("rm-reward", "click", "skip");
    }

    @Test
    public void unknownSlotEndsInNoAd() throws Exception {
        Events ei = new Events();
        new InterstitialAD(activity, "rm-unknown", ei).load();
        Events er = new Events();
        new RewardVideoAD(activity, "rm-unknown", er).load();
        TzTest.await(() -> !ei.seen.isEmpty() && !er.seen.isEmpty());
        assertEquals(List.of("noAd 暂无广告数据：204"), ei.seen);
        assertEquals(List.of("noAd 暂无广告数据：204"), er.seen);
    }
}
