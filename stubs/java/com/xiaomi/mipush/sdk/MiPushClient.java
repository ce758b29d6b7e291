// Stand-in for the Xiaomi push SDK's MiPushClient (a push service, not rebuilt), written for this app: only the members the app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

/**
 * Answers each command as the push service would: a successful command result, sent as a
 * broadcast to the app's own PushMessageReceiver (action PushMessageReceiver.ACTION_RECEIVE_MESSAGE,
 * limited to the app's package; the manifest declares the receiver). Broadcasts arrive through
 * the main looper.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

    /** This installation's registration id. */
    private static final String REG_ID = UUID.randomUUID().toString().replace("-", "");

    /** Registers the app; the result carries the registration id. */
    public static void registerPush(Context context, String appId, String appKey) {
        // appId and appKey are ignored here; the Xiaomi SDK sends them to its push service, which
        // issues the regId.
        sendResult(context, COMMAND_REGISTER, REG_ID);
    }

    /** Pushes sent to the alias reach this device; the result carries the alias. */
    public static void setAlias(Context context, String alias, String category) {
        // category is ignored here.
        sendResult(context, COMMAND_SET_ALIAS, alias);
    }

    private static void sendResult(Context context, String command, String argument) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand(command);
        result.setCommandArguments(Collections.singletonList(argument));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
        context.sendBroadcast(intent);
    }
}
