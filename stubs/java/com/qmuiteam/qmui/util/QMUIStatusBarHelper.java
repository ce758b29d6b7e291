// Stand-in for the QMUI library's QMUIStatusBarHelper, written for this app: only the members the app calls.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers.
 */
public class QMUIStatusBarHelper {

    /** Dark status bar icons, for a light status bar colour (Android 6.0 and later). */
    public static void setStatusBarLightMode(Activity activity) {
        // Below Android 6.0 this stub does nothing, while QMUI also tries vendor-specific light
        // modes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
