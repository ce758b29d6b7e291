// Stand-in for the WindVane SDK's GlobalConfig (used with the face-check service), written for this app: only the members the app calls.
package android.taobao.windvane.config;

import android.content.Context;

/**
 * The application context, set by RPSDK.initialize.
 */
public class GlobalConfig {
    public static Context context;
}
