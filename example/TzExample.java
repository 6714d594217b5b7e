/*
 * A single Robolectric test drives the plugin in a fixed order: the stub servers start, Tz is
 * initialised, a host activity is built, then each ad job, the content and splash pages, the
 * permission call, the dialog helper and the tick-down view run in turn. Progress is judged from
 * shared collections: PluginBase.EVENTS for reported events and ConfigServer.tracks for tracking
 * posts. The servers are stopped in a finally block, so they go down even when a step throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.lt.app.views.DialogHelper;
import com.lt.app.views.LTTickDown0;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginBase;
import com.lt.plugin.tz.ContentVideoActivity;
import com.lt.plugin.tz.SplashActivity;
import com.lt.plugin.tz.Tz;
import com.lt.plugin.tz.ViewIds;
import com.wj.mobads.AdSdkFeed;
import com.wj.mobads.listener.OnAdSdkFeedListener;
import com.wj.mobads.manager.model.AdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ConfigServer;
import stubserver.RichServer;

/**
 * Does the host's part: starts the stand-in servers, initialises Tz with the Application, opens a
 * host activity and calls each of Tz's jobs with JSON. The host stand-in prints each event Tz
 * reports ("host event") and each result ("host result").
 */
@RunWith(RobolectricTestRunner.class)
public class TzExample {

    /**
     * Polls done for at most 20 seconds of wall time, running every main-looper task already due
     * and sleeping 10 ms between checks. It prints the label, adding " (timed out)" if the
     * condition still fails, rather than failing the test. Sleeping does not move Robolectric's
     * looper clock, so tasks scheduled for later need pass.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(what + (done.getAsBoolean() ? "" : " (timed out)"));
    }

    /**
     * Matches by the prefix "type name " with a trailing space, so "dialog onAdClose" does not
     * match a longer name that merely starts with it. Entries stay in the list, so an earlier
     * event of the same type and name also satisfies the check.
     */
    private static BooleanSupplier event(String type, String name) {
        return () -> PluginBase.EVENTS.stream().anyMatch(e -> e.startsWith(type + " " + name + " "));
    }

    /**
     * Advances the main looper's clock by time and runs each task that becomes due; Duration.ZERO
     * only runs what is already due.
     */
    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void run() throws Exception {
        ConfigServer.start();
        RichServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Tz tz = new Tz();
            System.out.println("== init");
            tz.init(app);
            // Init counts as done once a track with code 1 reaches the config server; optInt gives
            // 0 for a track with no code, so such tracks never match.
            waitFor("init track sent", () -> ConfigServer.tracks.stream().anyMatch(t -> t.optInt("code") == 1));
            ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();

            System.out.println("== banner");
            tz.banner(new JSONObject("{\"adId\":\"banner-001\",\"top\":20}"), activity, r -> { });
            waitFor("banner on screen", event("banner", "onAdExposure"));
            tz.banner(new JSONObject("{\"remove\":true}"), activity, r -> { });

            System.out.println("== fullscreen");
            tz.fullscreen(new JSONObject("{\"adId\":\"full-001\"}"), activity, r -> { });
            waitFor("full-screen ad shown", event("fullscreen", "onAdExposure"));
            // Dismissing the most recent dialog plays the user's close, and the following wait
            // checks that it comes back as an onAdClose event.
            ShadowDialog.getLatestDialog().dismiss();
            waitFor("full-screen ad closed", event("fullscreen", "onAdClose"));

            System.out.println("== reward");
            tz.reward(new JSONObject("{\"adId\":\"reward-001\",\"customInfo\":\"gold-10\",\"userId\":\"user-7\"}"), activity, r -> { });
            waitFor("reward video shown", event("reward", "onAdExposure"));
            // Moves the looper clock five seconds so main-looper tasks scheduled within that span
            // run before the reward check; waitFor alone never advances the clock.
            pass(Duration.ofSeconds(5));
            waitFor("reward granted", event("reward", "onAdReward"));
            ShadowDialog.getLatestDialog().dismiss();
            waitFor("reward video closed", event("reward", "onAdClose"));

            System.out.println("== dialog");
            tz.dialog(new JSONObject("{\"adId\":\"dialog-001\"}"), activity, r -> { });
            waitFor("dialog ad shown", event("dialog", "onAdExposure"));
            ShadowDialog.getLatestDialog().dismiss();
            waitFor("dialog ad closed", event("dialog", "onAdClose"));

            System.out.println("== dialog from the project's own ad server (HUYU)");
            // Cleared so the earlier dialog's exposure cannot satisfy the next wait, since event
            // also matches old entries.
            PluginBase.EVENTS.clear();
            tz.dialog(new JSONObject("{\"adId\":\"hy-inter-001\"}"), activity, r -> { });
            waitFor("richmob interstitial shown", event("dialog", "onAdExposure"));

            System.out.println("== contentVideo");
            tz.contentVideo(new JSONObject("{}"), activity, r -> { });
            tz.contentVideo(new JSONObject("{\"adId\":\"content-001\"}"), activity, r -> { });
            // getNextStartedActivity returns the oldest started intent not yet taken, and the
            // content page is built from it.
            Intent page = shadowOf(activity).getNextStartedActivity();
            ContentVideoActivity content = Robolectric.buildActivity(ContentVideoActivity.class, page).setup().get();
            waitFor("content page fragment in its container",
                    () -> content.getSupportFragmentManager().findFragmentById(ViewIds.container) != null);

            System.out.println("== requestPermissionIfNecessary");
            // The three permissions are granted first, so the shadow application already reports
            // them as held when requestPermissionIfNecessary runs.
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);
            tz.requestPermissionIfNecessary(new JSONObject("{}"), activity, r -> { });

            System.out.println("== showSplash");
            System.out.println("showSplash: " + tz.showSplash(activity));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            // 1.5 s of looper time lets delayed work run before splashResult is polled, and the
            // later 4 s pass runs further delayed tasks before isFinishing is printed.
            pass(Duration.ofMillis(1500));
            waitFor("splash ad shown", () -> Boolean.TRUE.equals(splash.splashResult));
            pass(Duration.ofSeconds(4));
            System.out.println("splash finished: " + splash.isFinishing());

            System.out.println("== AdSdkFeed");
            FrameLayout container = new FrameLayout(activity);
            // A one-element array lets the anonymous listener record success, because a captured
            // local must be effectively final.
            boolean[] fed = new boolean[1];
            new AdSdkFeed(activity, "feed-001", container, new OnAdSdkFeedListener() {
                @Override public void onAdSucceed() { fed[0] = true; System.out.println("feed onAdSucceed"); }
                @Override public void onAdFailed(AdError error) { System.out.println("feed onAdFailed " + error); }
                @Override public void onAdExposure() { System.out.println("feed onAdExposure"); }
                @Override public void onAdClicked() { }
                @Override public void onAdRenderSuccess() { }
                @Override public void onAdRenderFailed() { }
            }).loadAndShow();
            // Needs both the onAdSucceed callback and at least one child view in container.
            waitFor("feed ad in its container", () -> fed[0] && container.getChildCount() > 0);

            System.out.println("== DialogHelper");
            DialogHelper dialogs = new DialogHelper(activity);
            // Each dialog is answered by clicking a button on the latest AlertDialog.
            // pass(Duration.ZERO) then runs any callback posted to the main looper, so its output
            // is printed before the next dialog opens.
            dialogs.showAlert("Saved", (ok, r) -> System.out.println("alert closed: " + ok));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pass(Duration.ZERO);
            dialogs.showConfirm("Delete?", (ok, r) -> System.out.println("confirm: " + ok));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            pass(Duration.ZERO);
            dialogs.showHttpAuth((ok, name, password) -> System.out.println("http auth: " + ok + " " + name + " " + password));
            // The two text fields are found by resource id in the shown dialog and filled before
            // the positive button is pressed.
            AlertDialog auth = (AlertDialog) ShadowDialog.getLatestDialog();
            ((android.widget.EditText) auth.findViewById(com.skyz.ymzc.R.id.value1)).setText("alice");
            ((android.widget.EditText) auth.findViewById(com.skyz.ymzc.R.id.value2)).setText("s3cret");
            auth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pass(Duration.ZERO);

            System.out.println("== LTTickDown0");
            LTTickDown0 tick = new LTTickDown0(activity).setLabel("5");
            // The view gets a fixed 90-pixel height, then is measured with an unspecified width
            // and an exact 90 height, so the printed width is the width the view asks for.
            activity.getRootGroup().addView(tick, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 90));
            tick.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
            System.out.println("tick-down measured " + tick.getMeasuredWidth() + "x" + tick.getMeasuredHeight());

            System.out.println("== tracks the ad server received: " + ConfigServer.tracks.size()
                    + ", richmob tracker hits: " + RichServer.hits.size());
        } finally {
            ConfigServer.stop();
            RichServer.stop();
        }
    }
}
