/*
 * Gauge view that draws a grey track over a fixed arc and a second, theme-coloured arc over the
 * share current / max of it, with the value, title and unit centred inside. Setters only store a
 * value and request a redraw; all geometry is worked out in onDraw from the size minus padding.
 * Paints are set up once in the constructor, with sizes converted from dp and sp.
 */
package com.syrirel.loan.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syrirel.loan.R;

/**
 * A 270° arc: a grey track and a theme-coloured arc sweeping current / max, with the current
 * value in the middle, the title above it and the unit below it.
 */
public class ColorArcProgressBar extends View {

    /**
     * Angles run clockwise from the positive x axis, so starting at 135 and sweeping 270 goes from
     * lower left over the top to lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float TOTAL_ANGLE = 270;

    /**
     * Values are stored unchecked; onDraw clamps only the arc's sweep, not the number shown.
     */
    private float maxValues = 100;
    private float currentValues = 0;
    private String titleString = "";
    private String unitString = "";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs share one stroke width so the coloured arc lies exactly over the track.
        float strokeWidth = dp(10);
        int themeColor = ContextCompat.getColor(context, R.color.themeColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        // Round caps reach past each arc end by half the stroke width.
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(themeColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(36));
        valuePaint.setColor(themeColor);
        valuePaint.setFakeBoldText(true);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(sp(13));
        hintPaint.setColor(ContextCompat.getColor(context, R.color.text9));
    }

    public void setTitleText(String title) {
        titleString = title == null ? "" : title;
        invalidate();
    }

    public void setUnit(String unit) {
        unitString = unit == null ? "" : unit;
        invalidate();
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the arc line, so its width is taken off the diameter to keep
        // half of it from spilling past the view. Example: 300 by 200 px inside the padding with a
        // 30 px stroke gives a 170 px circle.
        float diameter = Math.min(width, height) - trackPaint.getStrokeWidth();
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        arcRect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        canvas.drawArc(arcRect, START_ANGLE, TOTAL_ANGLE, false, trackPaint);

        // The sweep stays within the track, whatever the values are.
        float ratio = maxValues > 0 ? currentValues / maxValues : 0;
        // Values above max fill the whole track; negative values draw no arc.
        ratio = Math.max(0, Math.min(1, ratio));
        if (ratio > 0) {
            canvas.drawArc(arcRect, START_ANGLE, TOTAL_ANGLE * ratio, false, arcPaint);
        }

        // ascent is negative and descent positive, so taking off their mean puts the middle of the
        // digits, not their baseline, at cy.
        float valueBaseline = cy - (valuePaint.descent() + valuePaint.ascent()) / 2;
        // The number is rounded from the unclamped currentValues, so it can read above max while
        // the arc stays full.
        canvas.drawText(String.valueOf(Math.round(currentValues)), cx, valueBaseline, valuePaint);
        // The title's baseline sits 8 dp above the top of the value text, the value baseline plus
        // its negative ascent.
        canvas.drawText(titleString, cx, valueBaseline + valuePaint.ascent() - dp(8), hintPaint);
        // The unit starts 8 dp below the value's descent; taking off the hint ascent moves its
        // baseline down by its own text height.
        canvas.drawText(unitString, cx, valueBaseline + valuePaint.descent() + dp(8) - hintPaint.ascent(), hintPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
