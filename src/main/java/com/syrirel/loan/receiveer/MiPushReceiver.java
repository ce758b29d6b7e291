/*
 * Handles Xiaomi push callbacks. The latest message content, topic or alias, registration ID,
 * account and accept-time arguments are kept in instance fields that this class only writes and
 * logs. An arrived notification sets a notification flag in preferences and posts EventBus events.
 * For notifyId 1 it first stores the loan limit, remaining amount and audit status taken from the
 * extras. A clicked notification opens NoticeActivity. Command results update the fields only when
 * the result code is 0.
 */
package com.syrirel.loan.receiveer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.syrirel.loan.common.utils.LogUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MiPushReceiver extends PushMessageReceiver {
    public static final String TAG = "MiPush";

    /**
     * Registration ID from a successful register command, set by both onCommandResult and
     * onReceiveRegisterResult.
     */
    private String mRegId;

    /**
     * Start and end of the accepted push time window, taken from the first two arguments of a
     * successful accept-time command.
     */
    private String mStartTime;

    private String mEndTime;

    /**
     * Last alias seen: either from a message without a topic, or from a set or unset alias result.
     */
    private String mAlias;

    private String mAccount;

    /**
     * Last topic seen: either from a message, or from a subscribe or unsubscribe result.
     */
    private String mTopic;

    /**
     * Content of the most recent pass-through, clicked or arrived message.
     */
    private String mMessage;



    /**
     * Pass-through messages are only recorded and logged; no UI or preference change happens here.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, "收到服务器发送过来的一条透传消息" + mMessage);
        // Topic wins over alias: the alias is kept only when the message has no topic. Neither
        // field is cleared when both are empty; the same rule is used in the two callbacks below.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, "收到通知栏消息(点击型):" + mMessage);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one. CLEAR_TOP closes any activities above an existing NoticeActivity in the task.
        Intent intent = new Intent();
        intent.setClass(context, NoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }


    @Override
    public void onNotificationMessageArrived(final Context context, final MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, "收到通知栏消息(到达型):" + mMessage);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // 第三方额外数据
        Map<String,String> extras = message.getExtra();
        // The extras are only logged here; they are read again on the main thread below.
        LogUtils.i(extras);

        // Emits one item on an IO thread and observes it on the main thread, so the preference
        // writes and EventBus posts below run on the main thread. Only onNext does any work; the
        // other callbacks are empty.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                e.onNext("notication");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Every arrived notification sets the notification flag and posts event
                        // code 4, whatever its notifyId.
                        PreDataUtils.setNotication(context,true);
                        EventBus.getDefault().post(new BaseEvent<>(4,true));

                        //1-->状态更新
                        //2-->消息更新
                        Map<String,String> extras = message.getExtra();
                        // notifyId selects the update. For 1, the stored loan state is refreshed
                        // and then 7 is posted. For 2, only 9 is posted. Any other value stops
                        // after the event posted above.
                        switch (message.getNotifyId()){
                            // Case 1 has no break inside its block. After saving the three values
                            // it runs on into the status-change post and breaks there.
                            case 1:{
                                // Amounts may arrive as decimal strings, and the cast truncates
                                // toward zero, so "3000.75" stores 3000. A missing or non-numeric
                                // extra makes a parse throw before any of the three values is
                                // saved.
                                int loanLimit = (int) Double.parseDouble(extras.get("loanLimit"));
                                int loanRemaining = (int) Double.parseDouble(extras.get("loanRemaining"));
                                // Audit status must be a plain integer string; a value such as
                                // "2.0" throws here.
                                int auditStatus = Integer.parseInt(extras.get("auditStatus"));
                                PreDataUtils.setLoanLimit(context,loanLimit);
                                PreDataUtils.setLoanRemaining(context,loanRemaining);
                                PreDataUtils.setStateAudit(context,auditStatus);
                            }

                            //发送状态改变消息
                            EventBus.getDefault().post(new BaseEvent<>(7,true));
                            break;
                            case 2:
                            //还款提醒更新
                            EventBus.getDefault().post(new BaseEvent<>(9,true));

                            break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Handles results of register, alias, account, topic and accept-time commands. On success
     * (result code 0), the first argument is copied into the matching field, or the first two for
     * accept time. On failure, only the reason is logged.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "服务器发送命令消息后返回响应:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or short. A missing position becomes null instead of
        // throwing; for example, a one-element list gives a null cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "注册小米推送%s成功", mRegId));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "注册小米推送失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "设置别名%s成功", mAlias));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "设置别名失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
            if (message.getResultCode() == 0L) {
                // After an unset, the field holds the alias that was just removed, not null;
                // account and topic below behave the same way.
                mAlias = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "撤销别名%s成功", mAlias));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "撤销别名失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_SET_ACCOUNT.equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "设置账号%s成功", mAccount));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "设置账号失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_UNSET_ACCOUNT.equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "撤销账号%s成功", mAccount));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "撤销账号失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "设置标签%s成功", mTopic));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "设置标签失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                Log.i(TAG, String.format(Locale.CHINA, "撤销标签%s成功", mTopic));
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "撤销标签失败:%s", message.getReason()));
            }
        } else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                Log.i(TAG, "设置时间成功");
            } else {
                Log.i(TAG, String.format(Locale.CHINA, "设置时间失败:%s", message.getReason()));
            }
        } else {
            // Commands not matched above only have their reason logged.
            Log.i(TAG, message.getReason());
        }
    }

    /**
     * Register-only callback. It repeats the register branch of onCommandResult, storing the
     * registration ID when the result code is 0.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, "接收到服务端发送注册命令返回消息回应:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "小米推送注册成功 ");
            } else {
                Log.i(TAG, "小米推送注册失败 ");
            }
        }
    }


}
