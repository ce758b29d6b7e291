/*
 * Makes the window paint the status bar itself, in a chosen colour, over content that starts at
 * the very top. setStatusBarAlpha reuses this with translucent black, and a screen then shifts its
 * top bar down with addMarginTopEqualStatusBarHeight so the bar does not cover it.
 */
package com.syrirel.loan.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers. From API 21 the content is laid out behind a coloured status bar, so a top
 * bar is pushed down with addMarginTopEqualStatusBarHeight.
 */
public class BarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The colour has no effect while FLAG_TRANSLUCENT_STATUS is set, so that flag is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, and the colour would not
        // show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs into the current flags so the others survive; LAYOUT_FULLSCREEN lays content under
        // the bar, and LAYOUT_STABLE keeps the insets fixed when bars show or hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /**
     * A black status bar with the given alpha (0 = fully transparent) over the content. isDecor is
     * unused: the content is always laid out behind the bar.
     */
    public static void setStatusBarAlpha(Activity activity, int alpha, boolean isDecor) {
        // Example: alpha 128 gives a half-transparent black bar, and 255 a solid one.
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Adds the status bar height to the view's top margin.
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views whose layout params carry no margins are left untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(view);
            view.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(View view) {
        // Uses the system's own dimension; when it cannot be found the id is 0, the height is 0,
        // and the margin stays as it was.
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}
