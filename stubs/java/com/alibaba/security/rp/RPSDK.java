// Stand-in for the face-check service's RPSDK (a sign-in-like service, not rebuilt), written for this app: only the members the app calls.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.config.GlobalConfig;

/**
 * Keeps the application context and lets the app's verification flow run: start() answers
 * AUDIT_PASS on the main thread without any face check.
 */
public class RPSDK {

    /** Stores the application context as GlobalConfig.context. */
    public static void initialize(Context context) {
        GlobalConfig.context = context.getApplicationContext();
    }

    /** The context given to initialize (GlobalConfig.context), or null before. */
    public static Context getContext() {
        return GlobalConfig.context;
    }

    /** Posts onAuditResult(AUDIT_PASS) to the main looper. */
    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        // verifyToken and context are unused and no screen opens, whereas the service's RPSDK
        // starts its check from the token.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_PASS);
            }
        });
    }

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }
}
