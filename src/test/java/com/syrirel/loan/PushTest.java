/*
 * Delivers Xiaomi push messages to the app as broadcasts and checks what its receiver does.
 * Arrived messages set the notice flag, store the loan limit, remaining amount and audit status
 * from their extras, and post events. A clicked message opens NoticeActivity. notification()
 * builds and delivers each message, and the tests read the results through PreDataUtils, Events
 * and ShadowLog.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Xiaomi push messages reaching MiPushReceiver. */
public class PushTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extras are read as key, value pairs, so an odd count throws on the last key's missing value.
     * The broadcast targets the app's own package, and the main looper is idled so the receiver
     * has run before this returns.
     */
    private void notification(String type, int notifyId, String... extras) {
        MiPushMessage message = new MiPushMessage();
        message.setContent("消息");
        message.setNotifyId(notifyId);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        message.setExtra(map);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message).putExtra(PushMessageReceiver.EXTRA_TYPE, type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivedNotificationsSetTheFlagStateAndEvents() {
        Events events = new Events();
        notification(PushMessageReceiver.TYPE_ARRIVED, 1, "loanLimit", "5000.0", "loanRemaining", "3999.5", "auditStatus", "1");
        idleUntil("the state update", () -> events.posted.size() == 2);
        assertEquals(Arrays.asList("4=true", "7=true"), events.posted);
        assertTrue(PreDataUtils.getNotication());
        // The stored values read back as whole numbers: 5000.0 gives 5000 and 3999.5 gives 3999.
        assertEquals("5000 3999 1", PreDataUtils.getLoanLimit(app) + " " + PreDataUtils.getLoanRemaining(app) + " "
                + PreDataUtils.getStateAudit(app));

        events.posted.clear();
        // A message with no extras posts event 9 beside event 4, where the one with loan extras
        // posted event 7.
        notification(PushMessageReceiver.TYPE_ARRIVED, 2);
        idleUntil("the repay reminder", () -> events.posted.size() == 2);
        assertEquals(Arrays.asList("4=true", "9=true"), events.posted);
    }

    /** The App registers with push on start; the register result is logged (LoginTest sees set-alias's). */
    @Test
    public void clickOpensNoticesAndCommandResultsAreLogged() {
        notification(PushMessageReceiver.TYPE_CLICKED, 0);
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // \w+ allows any ASCII word between the two Chinese parts of the registration log.
        assertTrue(ShadowLog.getLogsForTag("MiPush").stream().anyMatch(l -> l.msg.matches("注册小米推送\\w+成功")));
    }
}
