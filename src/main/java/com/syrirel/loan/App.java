/*
 * Sets up process-wide services once at start. It loads the stored token into GlobalToken, starts
 * the face-check SDK and push registration, and installs an update listener that records whether a
 * newer version exists and broadcasts that over EventBus. GlobalToken.init runs first because
 * RetrofitUtil reads its context to build any request.
 */
package com.syrirel.loan;

import android.app.Application;

import com.alibaba.security.rp.RPSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up what the screens read but none of them sets: the token store, the face-check SDK's
 * context, push registration and the update check whose result drives the new-version badge.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalToken.init(this);
        // Also sets GlobalConfig.context, which PreDataUtils.getNotication reads.
        RPSDK.initialize(this);
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // An update check (automatic, or SettingActivity's) reports here; event 5 updates the badges.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // Any non-null strategy counts as a new version, and ret, isManual and isSilence
                // do not change the outcome, so whenever no strategy comes back the flag and the
                // badge are cleared.
                boolean hasNewVersion = strategy != null;
                // The flag is stored before the event is posted, so a screen that reads
                // GlobalToken.getNewVersion on event 5, or opens later, sees the same value.
                GlobalToken.setNewVersion(hasNewVersion);
                EventBus.getDefault().post(new BaseEvent<>(5, hasNewVersion));
            }
        };
        // Runs ahead of Bugly.init, which comes last so that the upgrade listener above is already
        // in place when Bugly starts.
        CrashReport.setServerUrl(getString(R.string.bugly_server_url));
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
