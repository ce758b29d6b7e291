/*
 * Builds and shows the app's QMUI message dialogs: a logout confirmation, notices about the
 * borrowing rule and phone verification, and a prompt that sends the user to the system
 * app-settings page to grant permissions. Each method is static and uses only the Context or
 * Activity it is given. getLogout returns a builder that has not been shown; every other method
 * creates and shows its dialog itself. The notice dialogs turn off touch-outside dismissal and
 * pass the caller's OnCancelListener to the dialog, so the caller hears about a cancel such as the
 * back key, not about a button press.
 */
package com.syrirel.loan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class DialogUtils {
    /**
     * 退出登录
     *
     * @param activity
     * @param listener
     */
    public static QMUIDialog.MessageDialogBuilder getLogout(Context activity, QMUIDialogAction.ActionListener listener) {
        // Returns the builder without creating or showing it, so the caller must call create() and
        // show(). The 确定 action runs only the given listener, so closing the dialog on confirm is
        // that listener's job.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("温馨提示")
                .setMessage("确认退出?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                })
                .addAction("确定", listener);
        return builder;
    }

    /**
     * 借款规则获取失败
     */
    public static void noRule(Context activity, DialogInterface.OnCancelListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示")
                .setMessage("没有获取到借款规则，请重新登录后尝试");
        // No action buttons are added and touch outside is disabled below, so the back key is the
        // way to close this dialog, and that fires the cancel listener.
        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.setOnCancelListener(listener);
        qmuiDialog.show();
    }

    /**
     * 手机认证失败
     */
    public static void phoneAuthFail(Context activity, DialogInterface.OnCancelListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示")
                .setMessage("您的认证请求未通过，请重新认证")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                });
        // Tapping 确定 calls dismiss(), and on Android a dismiss does not fire the OnCancelListener.
        // The listener set below therefore runs only when the dialog is cancelled, for example by
        // the back key.
        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.setOnCancelListener(listener);
        qmuiDialog.show();
    }

    /**
     * 手机认证成功
     */
    public static void phoneAuthSuccess(Context activity, DialogInterface.OnCancelListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示")
                .setMessage("您已经通过手机认证");
        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.setOnCancelListener(listener);
        qmuiDialog.show();
    }

    /**
     * 请重新认证
     */
    public static void phoneAuthAgin(Context activity, DialogInterface.OnCancelListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示")
                .setMessage("结果未知需重新认证")
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                });
        // As in phoneAuthFail, the 确定 dismissal skips the cancel listener, and only a back-key
        // cancel reaches it.
        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.setOnCancelListener(listener);
        qmuiDialog.show();
    }

    /**
     * 正在查询中
     */
    public static void phoneAuthWait(Context activity, DialogInterface.OnCancelListener listener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示")
                .setMessage("正在查询中，此过程可能需要几十秒时间，现在可退出当前页面稍后重进");
        // This is shown while a phone-verification query is pending; like noRule, it has no
        // buttons and closes only through cancel.
        QMUIDialog qmuiDialog = builder.create();
        qmuiDialog.setCanceledOnTouchOutside(false);
        qmuiDialog.setOnCancelListener(listener);
        qmuiDialog.show();
    }


    /**
     * 去应用设置页开启权限
     */
    public static void openSetting(final Activity activity, final boolean isClose) {
        // Takes an Activity because the cancel branch may call finish() on it. With isClose false,
        // cancelling only closes the dialog and leaves the screen open.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("检测到您未开启相关权限，是否现在开启")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (isClose) {
                            activity.finish();
                        }
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // NEW_TASK starts the settings screen as its own task, and the data URI
                        // "package:" plus this app's package name selects this app's details page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .create().show();
    }

}
