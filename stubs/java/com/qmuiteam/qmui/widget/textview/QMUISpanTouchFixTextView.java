// Stand-in for the QMUI library's QMUISpanTouchFixTextView, written for this app: only the members the app calls.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

/**
 * A TextView whose clickable spans take taps once setMovementMethodDefault() has been called;
 * a QMUITouchableSpan shows its pressed colours while a finger is on it.
 */
public class QMUISpanTouchFixTextView extends TextView {

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Installs a LinkMovementMethod that also tracks the pressed state of touchable spans. */
    public void setMovementMethodDefault() {
        // A TextView with a LinkMovementMethod becomes clickable and takes touches outside its
        // spans too, whereas QMUI's own movement method passes touches that miss a span on to the
        // parent.
        setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Layout layout = widget.getLayout();
                    if (layout != null) {
                        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                        for (QMUITouchableSpan span : buffer.getSpans(offset, offset, QMUITouchableSpan.class)) {
                            span.setPressed(true);
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    for (QMUITouchableSpan span : buffer.getSpans(0, buffer.length(), QMUITouchableSpan.class)) {
                        span.setPressed(false);
                    }
                }
                widget.invalidate();
                return super.onTouchEvent(widget, buffer, event);
            }
        });
    }
}
