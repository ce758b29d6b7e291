/*
 * Sets a view's enabled state; a disabled view ignores clicks until enableId is called.
 */
package com.syrirel.loan.common.utils;

import android.view.View;

public class ViewUtils {

    public static void enableId(View view) {
        view.setEnabled(true);
    }

    public static void disableId(View view) {
        view.setEnabled(false);
    }
}
