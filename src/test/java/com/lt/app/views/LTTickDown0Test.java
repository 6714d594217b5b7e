/*
 * Checks how LTTickDown0 measures itself and what it draws. The draw calls are recorded on a
 * canvas subclass that overrides circle, arc and text drawing.
 */
package com.lt.app.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTTickDown0Test {

    @Test
    public void measuresSquareAndDrawsRingArcAndLabel() {
        LTTickDown0 view = new LTTickDown0(RuntimeEnvironment.getApplication());
        view.setLabel("3").setProgressColor(0xFF00FF00);
        view.setProgress(0.5f);
        // A width of 120 and a height of 80, both exact, still measure as a 120 by 120 square, so
        // the width sets both sides here.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
        view.layout(0, 0, 120, 120);

        List<String> calls = new ArrayList<>();
        // The overrides record instead of painting, as kind, a whole-number radius, angle or x,
        // and the hex colour; calls to other drawing methods are not recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, @NonNull Paint paint) {
                calls.add("circle " + (int) radius + " " + paint.getStyle() + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawArc(@NonNull RectF oval, float start, float sweep, boolean center, @NonNull Paint paint) {
                calls.add("arc " + (int) start + " " + (int) sweep + " " + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawText(@NonNull String text, float x, float y, @NonNull Paint paint) {
                calls.add("text " + text + " " + (int) x + " " + Integer.toHexString(paint.getColor()));
            }
        };
        view.draw(canvas);
        // Only the last four calls are compared: a filled circle of radius 60, a stroked ring of
        // radius 56 in the progress colour with alpha 0x19, the label at x 60, and an arc starting
        // at -90 with a sweep of 180, which is 0.5 of 360.
        assertEquals(List.of("circle 60 FILL 99888888", "circle 56 STROKE 1900ff00", "text 3 60 ffffffff",
                "arc -90 180 ff00ff00"), calls.subList(calls.size() - 4, calls.size()));
    }
}
