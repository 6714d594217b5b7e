/*
 * Draws a circular countdown badge over a text view: a filled disc, a faint ring, a centered label
 * and a progress arc that starts at the top. onMeasure forces a square whose side is the larger
 * measured dimension and derives the radius from it. onDraw reuses the Paint, Rect and RectF that
 * the constructor creates through initPaints. setProgress triggers a redraw, while the color and
 * label setters return this for chaining and take effect on the next draw.
 */
package com.lt.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LTTickDown0 extends AppCompatTextView {

    public LTTickDown0(Context context) {
        this(context, null);
    }

    public LTTickDown0(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawingRect(rect);
        int cx = rect.centerX();
        int cy = rect.centerY();
        int strokeWidth = 4;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius - strokeWidth, paint);
        Paint textPaint = getPaint();
        textPaint.setColor(labelColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so with ascent -30 and descent 8 the baseline sits 11 pixels below
        // the center, which centers the glyphs vertically.
        float baseLine = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(label, cx, baseLine, textPaint);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rectF.set(rect.left + strokeWidth, rect.top + strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth);
        // The sweep runs clockwise from the top: a progress of 0.2 gives 72 degrees, and 1 closes
        // the full ring.
        canvas.drawArc(rectF, -90, 360 * progress, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int max = Math.max(measuredWidth, measuredHeight);
        // Integer halving, so a side of 101 gives a radius of 50.
        radius = max / 2;
        setMeasuredDimension(max, max);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate allows progress to be set from a thread other than the UI thread.
        postInvalidate();
    }

    private float progress = 0.2f;
    private int trackColor = 0x19FF0000;
    private int progressColor = 0xFFFF0000;
    private int circleColor = 0x99888888;
    private int labelColor = 0xFFFFFFFF;
    private int radius;
    private Paint paint;
    private Rect rect;
    private RectF rectF;
    private String label = "SKIP";

    public void initPaints() {
        paint = new Paint();
        rect = new Rect();
        rectF = new RectF();
    }

    public LTTickDown0 setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // The track keeps the progress hue at alpha 0x19, so a progress color of 0xFF00FF00 gives
        // a track of 0x1900FF00.
        this.trackColor = Color.argb(0x19, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
        return this;
    }

    public LTTickDown0 setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public LTTickDown0 setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public LTTickDown0 setLabel(String label) {
        this.label = label;
        return this;
    }
}
