/*
 * Small helpers for button state and the clipboard.
 */
package com.syrirel.loan.common.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;

public class Utils {

    /**
     * Besides the ViewUtils call, alpha 1.0 or 0.3 shows the enabled or disabled state.
     */
    public static void setEnabledBtn(Button btn, boolean flag) {
        if (flag) {
            ViewUtils.enableId(btn);
            btn.setAlpha(1.0f);
        } else {
            ViewUtils.disableId(btn);
            btn.setAlpha(0.3f);
        }
    }

    /**
     * 复制
     *
     * @param context
     * @param text
     */
    public static void corpClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with the plain text.
        cm.setText(text);
    }

}
