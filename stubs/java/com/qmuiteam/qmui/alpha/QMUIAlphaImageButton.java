// Stand-in for the QMUI library's QMUIAlphaImageButton, written for this app: only the members the app calls.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.widget.ImageButton;

/**
 * An image button that turns half transparent while it is pressed.
 */
public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
