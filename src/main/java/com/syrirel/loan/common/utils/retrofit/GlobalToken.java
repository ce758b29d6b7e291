/*
 * Keeps the login token both in memory and on disk, so reads are fast and the login survives
 * restarts. init loads it, updateToken changes both copies, and RetrofitUtil reads the stored
 * context to find the base URL.
 */
package com.syrirel.loan.common.utils.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrirel.loan.common.utils.PreferenceUtil;

/**
 * The user's token (in memory and in the PreferenceUtil.PREFERENCES_HTTP file, key "token"), the
 * application context, and this run's new-version flag. The Application calls init first.
 */
public class GlobalToken {

    private static final String KEY_TOKEN = "token";

    private static Context context;
    /**
     * Starts as "", so getToken before init already reads as logged out; volatile because the
     * network interceptor writes it on an OkHttp thread.
     */
    private static volatile String token = "";
    private static volatile boolean newVersion;

    public static void init(Context context) {
        // The application context is kept, never an Activity, so holding it statically pins no
        // screen.
        GlobalToken.context = context.getApplicationContext();
        token = preferences().getString(KEY_TOKEN, "");
    }

    public static Context getContext() {
        return context;
    }

    /**
     * "" when no one is logged in.
     */
    public static String getToken() {
        return token;
    }

    /**
     * Called with the token the backend answers at login, and with "" at logout.
     */
    public static void updateToken(String newToken) {
        // null is stored as "", so logged out is always the empty string.
        token = newToken == null ? "" : newToken;
        // apply writes to disk in the background, and the in-memory copy is already current.
        preferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public static boolean getNewVersion() {
        return newVersion;
    }

    public static void setNewVersion(boolean hasNewVersion) {
        newVersion = hasNewVersion;
    }

    private static SharedPreferences preferences() {
        // context is null until init runs, so nothing may reach this before then.
        return context.getSharedPreferences(PreferenceUtil.PREFERENCES_HTTP, Context.MODE_PRIVATE);
    }
}
