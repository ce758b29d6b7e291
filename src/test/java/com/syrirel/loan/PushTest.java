package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 19: Xiaomi push messages reaching MiPushReceiver. */
public class PushTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.getEventCode() + "=" + event.getData());
    }

    private void send(String extra, Serializable value, String type) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(extra, value).putExtra(PushMessageReceiver.EXTRA_TYPE, type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notification(String type, int notifyId, String... extras) {
        MiPushMessage message = new MiPushMessage();
        message.setContent("消息");
        message.setNotifyId(notifyId);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        message.setExtra(map);
        send(PushMessageReceiver.EXTRA_MESSAGE, message, type);
    }

    @Test
    public void arrivedNotificationsSetTheFlagStateAndEvents() {
        EventBus.getDefault().register(this);
        notification(PushMessageReceiver.TYPE_ARRIVED, 1, "loanLimit", "5000.0", "loanRemaining", "3999.5", "auditStatus", "1");
        idleUntil("the state update", () -> events.size() == 2);
        assertEquals(Arrays.asList("4=true", "7=true"), events);
        assertTrue(PreDataUtils.getNotication());
        assertEquals("5000 3999 1", PreDataUtils.getLoanLimit(app) + " " + PreDataUtils.getLoanRemaining(app) + " "
                + PreDataUtils.getStateAudit(app));

        events.clear();
        notification(PushMessageReceiver.TYPE_ARRIVED, 2);
        idleUntil("the repay reminder", () -> events.size() == 2);
        assertEquals(Arrays.asList("4=true", "9=true"), events);
    }

    @Test
    public void clickOpensNoticesAndCommandResultsAreTaken() {
        notification(PushMessageReceiver.TYPE_CLICKED, 0);
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        for (String command : new String[] {"register", "set-alias"}) {
            MiPushCommandMessage result = new MiPushCommandMessage();
            result.setCommand(command);
            result.setCommandArguments(Arrays.asList("13800000077"));
            send(PushMessageReceiver.EXTRA_COMMAND, result, null);
        }
    }
}
