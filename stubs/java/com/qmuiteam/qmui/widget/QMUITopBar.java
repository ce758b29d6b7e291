// Stand-in for the QMUI library's QMUITopBar, written for this app: only the members the app calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * A title bar (56dp high unless the layout gives a height): image buttons on the left and right,
 * a centred white title, a 1px divider at the bottom. Without a background from the layout it is
 * blue, so the white title and back arrow show.
 */
public class QMUITopBar extends FrameLayout {
    /**
     * QMUI takes the bar's colour, height and title style from theme attributes; this stub uses
     * the fixed values here and below instead.
     */
    private static final int DEFAULT_BACKGROUND = 0xFF2F80ED;

    private final LinearLayout leftViews;
    private final LinearLayout rightViews;
    private final TextView titleView;
    private final View divider;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(DEFAULT_BACKGROUND);
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(56));
        }

        leftViews = new LinearLayout(context);
        addView(leftViews, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        rightViews = new LinearLayout(context);
        addView(rightViews, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(60);
        addView(titleView, titleParams);

        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    /** Shows the text in the middle of the bar. */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows or hides the 1px line along the bottom edge. */
    public void setBackgroundDividerEnabled(boolean enabled) {
        divider.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Adds a back arrow on the left; the caller sets what a click does. */
    public QMUIAlphaImageButton addLeftBackImageButton() {
        // The back button gets no view id here, unlike QMUI, which gives it its own left-back item
        // id.
        QMUIAlphaImageButton button = newButton();
        button.setImageDrawable(backArrow());
        button.setContentDescription("返回");
        leftViews.addView(button);
        return button;
    }

    /** Adds an image button after the left ones. */
    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newButton();
        button.setImageResource(drawableResId);
        button.setId(viewId);
        leftViews.addView(button);
        return button;
    }

    /** Adds an image button before the right ones. */
    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newButton();
        button.setImageResource(drawableResId);
        button.setId(viewId);
        rightViews.addView(button, 0);
        return button;
    }

    private QMUIAlphaImageButton newButton() {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setBackground(null);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** A white chevron pointing left, 24dp square. */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(17, 6);
        path.lineTo(11, 12);
        path.lineTo(17, 18);
        path.lineTo(15, 20);
        path.lineTo(7, 12);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.WHITE);
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        return arrow;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
