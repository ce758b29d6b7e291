/*
 * Vertical timeline cell: it asks only for a marker-sized square plus padding, and when laid out
 * taller it draws a thin line from the top edge to a centred oval marker and another from the
 * marker to the bottom edge. The three parts are replaceable drawables; setters store them and
 * redraw, and onDraw sets all their bounds from the current size on every pass.
 */
package com.syrirel.loan.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syrirel.loan.R;

/**
 * One step of a vertical timeline: a line from the top to the marker, the marker in the middle and
 * a line from the marker to the bottom. A null drawable leaves that part out.
 */
public class TimeLineMarker extends View {

    private Drawable beginLine;
    private Drawable endLine;
    private Drawable markerDrawable;
    private final int markerSize;
    private final int lineSize;

    public TimeLineMarker(Context context) {
        this(context, null);
    }

    public TimeLineMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerSize = dp(12);
        // Never below 1 px, so the line cannot round away to nothing on a low-density screen.
        lineSize = Math.max(1, dp(1));
        int lineColor = ContextCompat.getColor(context, R.color.ccc);
        beginLine = new ColorDrawable(lineColor);
        endLine = new ColorDrawable(lineColor);
        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        marker.setColor(ContextCompat.getColor(context, R.color.themeColor));
        markerDrawable = marker;
    }

    public void setBeginLine(Drawable beginLine) {
        this.beginLine = beginLine;
        invalidate();
    }

    public void setEndLine(Drawable endLine) {
        this.endLine = endLine;
        invalidate();
    }

    public void setMarkerDrawable(Drawable markerDrawable) {
        this.markerDrawable = markerDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's limit is smaller, and takes the
        // parent's size when it is exact, which is how a row can stretch the cell to its own
        // height.
        int width = resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The marker shrinks to fit an inner area smaller than markerSize but never grows past it.
        int size = Math.min(markerSize, Math.min(width, height));
        int cx = getPaddingLeft() + width / 2;
        int markerTop = getPaddingTop() + (height - size) / 2;
        int markerBottom = markerTop + size;
        // Example: cx 30 and a 3 px line give bounds 29 to 32, centred on the marker.
        int lineLeft = cx - lineSize / 2;
        if (beginLine != null) {
            // The lines run to the view's top and bottom edges, ignoring vertical padding, so
            // cells stacked in a list join into one unbroken line.
            beginLine.setBounds(lineLeft, 0, lineLeft + lineSize, markerTop);
            beginLine.draw(canvas);
        }
        if (endLine != null) {
            endLine.setBounds(lineLeft, markerBottom, lineLeft + lineSize, getHeight());
            endLine.draw(canvas);
        }
        if (markerDrawable != null) {
            // The right edge is left plus size, so integer halving never makes the marker narrower
            // than size.
            markerDrawable.setBounds(cx - size / 2, markerTop, cx - size / 2 + size, markerBottom);
            markerDrawable.draw(canvas);
        }
    }

    /**
     * Rounded to whole pixels because drawable bounds and measured sizes are ints.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
