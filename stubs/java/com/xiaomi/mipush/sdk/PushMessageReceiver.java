// Stand-in for the Xiaomi push SDK's PushMessageReceiver (a push service, not rebuilt), written for this app: only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Receives the push service's broadcasts (action ACTION_RECEIVE_MESSAGE) and hands them to the
 * callbacks: a command result in EXTRA_COMMAND (a MiPushCommandMessage) goes to
 * onReceiveRegisterResult (for "register") and then onCommandResult; a message in EXTRA_MESSAGE
 * (a MiPushMessage) goes to the callback that EXTRA_TYPE names (TYPE_ARRIVED or TYPE_CLICKED).
 * Nothing here sends pass-through messages, so onReceivePassThroughMessage is never called.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage result = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(result.getCommand())) {
                onReceiveRegisterResult(context, result);
            }
            onCommandResult(context, result);
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            String type = intent.getStringExtra(EXTRA_TYPE);
            if (TYPE_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else if (TYPE_CLICKED.equals(type)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
