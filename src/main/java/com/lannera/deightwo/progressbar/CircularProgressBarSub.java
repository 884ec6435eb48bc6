/*
 * Draws progress as a ring: a grey full circle with a primary-colour arc on top, plus two centred
 * lines of text. The arc sweeps clockwise from the top in proportion to getProgress() over
 * getMax(). Callers set the text through setTitle and setSubTitle, and each setter invalidates the
 * view so onDraw repaints. Every size is recomputed on each draw from the smaller of width and
 * height, so the ring stays square and centred whatever the bounds.
 */
package com.lannera.deightwo.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lannera.deightwo.R;

/**
 * A determinate ProgressBar drawn as a ring with an arc for progress out of max, the title large
 * in the middle and the subtitle under it.
 */
public class CircularProgressBarSub extends ProgressBar {
    private String title = "";
    private String subTitle = "";
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressBarSub(Context context, AttributeSet attrs) {
        // The horizontal style makes the base ProgressBar determinate, so getProgress and getMax
        // hold the values the arc is drawn from.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // For example, a 300x240 view gives size 240 and stroke 20, so the oval is
        // (20,20)-(220,220). The offset then shifts it by (30,0) to centre it. The inset of one
        // stroke width keeps the stroke, which straddles the oval's edge, inside the square.
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(oval, ringPaint);
        // The -90 start puts the arc's beginning at the top; progress 25 of max 100 sweeps 90
        // degrees. Using 360f makes the division floating-point, so it cannot truncate to zero.
        canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, progressPaint);
        textPaint.setTextSize(size / 3);
        // drawText places the baseline, so the offsets push the large title's baseline below
        // centre and the smaller subtitle's lower still.
        canvas.drawText(title, oval.centerX(), oval.centerY() + size / 9, textPaint);
        textPaint.setTextSize(size / 10);
        canvas.drawText(subTitle, oval.centerX(), oval.centerY() + size / 4, textPaint);
    }
}
