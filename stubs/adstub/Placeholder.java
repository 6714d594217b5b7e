/*
 * Shared by the ad-network SDK stand-ins in stubs/ (com.tianmu, com.sigmob.windad, com.beizi.fusion,
 * com.baidu.mobads.sdk.api, com.kwad.sdk.api): main-looper posting and the plain placeholders
 * they show in place of an ad.
 */
package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Placeholder {
    public static final int ECPM = 100;
    public static final long SPLASH_MS = 3000, VIDEO_MS = 2000;

    public static void post(Runnable r) {
        later(0, r);
    }

    public static void later(long ms, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /** A blank visible view: a click on it runs click, its control (text control) runs onControl. */
    public static FrameLayout view(Context c, Runnable click, String control, Runnable onControl) {
        FrameLayout v = new FrameLayout(c);
        v.setBackgroundColor(Color.LTGRAY);
        v.setMinimumHeight(200);
        v.setOnClickListener(x -> click.run());
        TextView t = new TextView(c);
        t.setText(control);
        t.setOnClickListener(x -> onControl.run());
        v.addView(t, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return v;
    }

    /** Posts shown once, when v first comes on screen (is attached to a window). */
    public static void onScreen(View v, Runnable shown) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { x.removeOnAttachStateChangeListener(this); post(shown); }
            @Override public void onViewDetachedFromWindow(View x) { }
        });
    }

    /** A splash view with a skip control: either skip runs (skipped) or end (countdown over), once. */
    public static View splash(Context c, Runnable click, Runnable skip, Runnable end) {
        boolean[] done = {false};
        View v = view(c, click, "Skip", () -> { if (!done[0]) { done[0] = true; skip.run(); } });
        later(SPLASH_MS, () -> { if (!done[0]) { done[0] = true; end.run(); } });
        return v;
    }

    /**
     * Shows a dialog holding a blank view with a close control: shown runs when it shows, videoEnd
     * (if given) when its "video" has played while still open, closed when the user dismisses it.
     */
    public static Dialog dialog(Context c, Runnable click, Runnable shown, Runnable videoEnd, Runnable closed) {
        Dialog d = new Dialog(c);
        d.setContentView(view(c, click, "Close", d::dismiss));
        d.setOnShowListener(x -> {
            shown.run();
            if (videoEnd != null) later(VIDEO_MS, () -> { if (d.isShowing()) videoEnd.run(); });
        });
        d.setOnDismissListener(x -> closed.run());
        d.show();
        return d;
    }
}
