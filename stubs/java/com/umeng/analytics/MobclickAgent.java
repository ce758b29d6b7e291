// Stand-in for the Umeng analytics SDK's MobclickAgent (a service, not rebuilt), written for this app: only the members the app calls.
package com.umeng.analytics;

import android.util.Log;

/**
 * Only logs the account sign-in and sign-off it is told about.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "profile sign-in: " + userId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign-off");
    }
}
