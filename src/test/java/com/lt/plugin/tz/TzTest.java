/*
 * Calls the banner, fullscreen, reward, dialog, content video, permission and splash methods of
 * tz, plus a feed ad directly, with ConfigServer and RichServer answering network calls. Each tz
 * method runs through call, which passes a JSON argument and the activity and appends every JSON
 * result to results. Progress is read from PluginBase.EVENTS, whose entries begin with a type and
 * an event name, and from ConfigServer.tracks and logs. await polls these while idling the main
 * looper, so callbacks posted there can run.
 */
package com.lt.plugin.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginBase;
import com.lt.plugin.ResultHelper;
import com.wj.mobads.AdSdkFeed;
import com.wj.mobads.listener.OnAdSdkFeedListener;
import com.wj.mobads.manager.Ads;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.LogLevel;
import com.wj.mobads.manager.utils.WJLog;
import com.wj.mobads.util.CrashHandlerUtils;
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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ConfigServer;
import stubserver.RichServer;

/** One test a job of the plug-in, through Tz as the host joins it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class TzTest {

    /**
     * A new instance for each test; setUp initialises it with the application before the activity
     * is built.
     */
    private final Tz tz = new Tz();
    private final List<JSONObject> results = new ArrayList<>();
    private ActivityBase activity;

    @Before
    public void setUp() throws Exception {
        // The servers start before init, whose init track the first test awaits; clearing
        // ConfigServer and EVENTS keeps a test from seeing records left by earlier tests.
        ConfigServer.start();
        RichServer.start();
        ConfigServer.clear();
        PluginBase.EVENTS.clear();
        tz.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    @After
    public void tearDown() {
        ConfigServer.stop();
        RichServer.stop();
    }

    /**
     * Polls the condition every 10 ms for up to 20 seconds of wall time, idling the main looper on
     * each pass; on timeout it fails with the recorded events in the message. Other test classes
     * reuse it because it is public and static.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; events " + PluginBase.EVENTS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The trailing space in the prefix means that, for example, banner onAdExposure does not also
     * match a longer event name that starts with it.
     */
    static boolean saw(String type, String event) {
        return PluginBase.EVENTS.stream().anyMatch(e -> e.startsWith(type + " " + event + " "));
    }

    /**
     * True once any track received by ConfigServer has the given code.
     */
    static boolean tracked(int code) {
        return ConfigServer.tracks.stream().anyMatch(t -> t.optInt("code") == code);
    }

    /**
     * results::add becomes the callback, so results.get(0) is the first answer within a test.
     */
    private void call(String json, Job job) throws Exception {
        job.run(new JSONObject(json), activity, results::add);
    }

    interface Job {
        void run(JSONObject json, ActivityBase activity, com.lt.plugin.PluginCallback callback) throws Exception;
    }

    @Test
    public void initSavesAppIdSetsCrashHandlerAndSendsInitTrack() {
        // Both checks rest on init in setUp having stored the app id and installed the default
        // uncaught-exception handler.
        assertEquals("tz-app-001", SpUtil.INSTANCE.getString("SDK_APPID"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandlerUtils);
        await(() -> ConfigServer.tracks.stream().anyMatch(t -> t.optInt("code") == 1 && "tz-app-001".equals(t.optString("appId"))));
    }

    @Test
    public void crashReachesTheLogEndpoint() {
        // Calling the installed handler directly keeps the test thread alive; a log entry with
        // errorCode -2 and the exception message must reach ConfigServer.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        await(() -> ConfigServer.logs.stream().anyMatch(l -> l.optString("errorMessage").contains("boom") && l.optInt("errorCode") == -2));
    }

    @Test
    public void debugSwitchGatesLogging() {
        ShadowLog.clear();
        // With debug on at HIGH a high-level message is logged and a max-level one is not; with
        // debug off even an error-level call logs nothing.
        Ads.INSTANCE.setDebug(true, LogLevel.HIGH);
        WJLog.high("shown");
        WJLog.max("hidden");
        Ads.INSTANCE.setDebug(false, LogLevel.MAX);
        WJLog.e("off");
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogs().forEach(l -> logged.add(l.msg));
        assertTrue(logged.contains("shown"));
        assertFalse(logged.contains("hidden") || logged.contains("off"));
    }

    @Test
    public void bannerShowsInRootViewAndIsRemoved() throws Exception {
        ViewGroup root = activity.getRootGroup();
        int before = root.getChildCount();
        // The first call places the banner with bottom 20; the later call with only top must leave
        // bottomMargin at 0.
        call("{\"adId\":\"banner-001\",\"bottom\":20}", tz::banner);
        await(() -> saw("banner", "onAdExposure"));
        assertEquals(0, results.get(0).getInt("code"));
        // The holder is the first child added after the count taken before the call, and it must
        // contain the ad view.
        View holder = root.getChildAt(before);
        assertTrue(holder instanceof FrameLayout && ((ViewGroup) holder).getChildCount() > 0);
        await(() -> tracked(23));
        // Clearing the events lets the next await see the second exposure rather than the first.
        PluginBase.EVENTS.clear();
        call("{\"adId\":\"banner-001\",\"top\":10}", tz::banner);
        await(() -> saw("banner", "onAdExposure"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(0, params.bottomMargin);
        // Removal is checked without awaiting, so the holder and the close event must be gone or
        // recorded by the time the call returns.
        call("{\"remove\":true}", tz::banner);
        assertEquals(before, root.getChildCount());
        assertTrue(saw("banner", "onAdClose"));
    }

    @Test
    public void fullscreenVideoLoadsAndShows() throws Exception {
        call("{\"adId\":\"full-001\"}", tz::fullscreen);
        await(() -> saw("fullscreen", "onAdExposure"));
        assertTrue(saw("fullscreen", "onAdSucceed"));
        // Dismissing the shown dialog is what must lead to onAdClose.
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> saw("fullscreen", "onAdClose"));
    }

    @Test
    public void rewardReportsRewardWithCustomInfo() throws Exception {
        call("{\"adId\":\"reward-001\",\"customInfo\":\"gold\",\"userId\":\"u1\"}", tz::reward);
        await(() -> saw("reward", "onAdExposure"));
        // Moving the looper clock 10 seconds lets delayed main-thread work run toward the reward;
        // the reward track must then carry customInfo as media_data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> saw("reward", "onAdReward"));
        await(() -> ConfigServer.tracks.stream().anyMatch(t -> t.optInt("code") == 28 && "gold".equals(t.optString("media_data"))));
    }

    @Test
    public void dialogAdShowsAndCloses() throws Exception {
        call("{\"adId\":\"dialog-001\"}", tz::dialog);
        await(() -> saw("dialog", "onAdExposure"));
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> saw("dialog", "onAdClose"));
    }

    @Test
    public void contentVideoHostsTheFragmentAndMissingAdIdFails() throws Exception {
        // An empty argument with no adId answers code 1 at once; with an adId the answer is code 0
        // and an activity is started, which the test builds from the captured intent.
        call("{}", tz::contentVideo);
        assertEquals(1, results.get(0).getInt("code"));
        call("{\"adId\":\"content-001\"}", tz::contentVideo);
        assertEquals(0, results.get(1).getInt("code"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ContentVideoActivity page = Robolectric.buildActivity(ContentVideoActivity.class, intent).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(ViewIds.container) != null);
    }

    @Test
    public void permissionRequestAnswersAllowAllAndNeverAsk() throws Exception {
        call("{}", tz::requestPermissionIfNecessary);
        // The request code 0x7a must match the one the job used; one denied result yields allowAll
        // false and neverAsk true.
        activity.onRequestPermissionsResult(0x7a, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(results.get(0).getBoolean("allowAll"));
        assertTrue(results.get(0).getBoolean("neverAsk"));
        Application app = RuntimeEnvironment.getApplication();
        // Once these three permissions are granted, the second request answers allowAll true
        // without any permission result being fed back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        call("{}", tz::requestPermissionIfNecessary);
        assertTrue(results.get(1).getBoolean("allowAll"));
    }

    @Test
    public void splashShowsTheSplashAd() {
        // The looper is moved 1.5 s on the built SplashActivity before waiting for splashResult to
        // become true and the content to have children.
        assertTrue(tz.showSplash(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("SplashActivity"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> Boolean.TRUE.equals(splash.splashResult));
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);
        await(() -> tracked(23));
    }

    @Test
    public void feedShowsInItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        boolean[] ok = new boolean[1];
        // Uses AdSdkFeed directly; onAdFailed fails the test, and success needs both the succeed
        // callback and a child in the container.
        new AdSdkFeed(activity, "feed-001", container, new OnAdSdkFeedListener() {
            @Override public void onAdSucceed() { ok[0] = true; }
            @Override public void onAdFailed(AdError error) { fail(String.valueOf(error)); }
            @Override public void onAdExposure() { }
            @Override public void onAdClicked() { }
            @Override public void onAdRenderSuccess() { }
            @Override public void onAdRenderFailed() { }
        }).loadAndShow();
        await(() -> ok[0] && container.getChildCount() > 0);
        assertNotNull(container.getChildAt(0));
    }
}
