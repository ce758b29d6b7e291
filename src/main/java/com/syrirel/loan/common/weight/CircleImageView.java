/*
 * Draws an ImageView's content through a circular clip: each draw rebuilds a circle centred in the
 * padded area, clips the canvas to it and lets ImageView draw inside.
 */
package com.syrirel.loan.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to the largest circle that fits inside its padding, whatever its drawable.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable or no room inside the padding the image is not drawn at all.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            return;
        }
        clipPath.reset();
        // Example: 200 by 100 px inside the padding gives radius 50, so the image is cut to a 100
        // px circle in the middle.
        clipPath.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
                Math.min(width, height) / 2, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn after this view's content.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
