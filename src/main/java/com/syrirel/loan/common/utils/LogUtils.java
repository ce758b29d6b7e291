/*
 * Writes info logs under one fixed tag; String.valueOf lets any object, or null, be passed and
 * printed.
 */
package com.syrirel.loan.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "loan";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
