// Stand-in for the SuperTextView library's SuperTextView, written for this app: only the members the app calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * A row: on the left a text with an optional text above it and below it, on the right a text.
 * The layout sets the left text with app:sLeftTextString (stubs/res/values/attrs.xml), the code
 * the others; an empty text is hidden. Background, minimum height and padding have defaults
 * (white, grey while pressed; 48dp; 15dp / 8dp) where the layout sets none. Clicks go to its
 * OnClickListener.
 */
public class SuperTextView extends FrameLayout {
    private final TextView leftTopView;
    private final TextView leftView;
    private final TextView leftBottomView;
    private final TextView rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE5E5E5));
            background.addState(new int[0], new ColorDrawable(Color.WHITE));
            setBackground(background);
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(dp(15), dp(8), dp(15), dp(8));
        }

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        leftTopView = newText(context, 15, 0xFF333333);
        leftView = newText(context, 15, 0xFF333333);
        leftBottomView = newText(context, 12, 0xFF999999);
        left.addView(leftTopView);
        left.addView(leftView);
        left.addView(leftBottomView);
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightView = newText(context, 14, 0xFF999999);
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // Only sLeftTextString is read from the layout. The library's SuperTextView also takes the
        // other texts, colours and sizes from attributes such as sRightTextString, which this stub
        // ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        show(leftView, a.getString(R.styleable.SuperTextView_sLeftTextString));
        a.recycle();
    }

    public SuperTextView setRightString(CharSequence text) {
        show(rightView, text);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        show(leftTopView, text);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        show(leftBottomView, text);
        return this;
    }

    public SuperTextView setLeftTextIsBold(boolean bold) {
        leftView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** A text view, hidden until it gets a text. */
    private static TextView newText(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(GONE);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
