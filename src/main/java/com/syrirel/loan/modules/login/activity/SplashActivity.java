/*
 * Launch screen that makes the status bar transparent, asks for coarse and fine location
 * permission and moves on only once it is granted. On grant the presenter starts locating, and its
 * result comes back through locationSuccess, which saves province, city and address; at the same
 * time startActivity waits two seconds on a background thread, then opens MainActivity and
 * finishes. Ordinary denial asks again, permanent denial opens the settings dialog, and onRestart
 * repeats the request on return unless the starting flag shows the move to the main screen has
 * begun.
 */
package com.syrirel.loan.modules.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.BarUtils;
import com.syrirel.loan.common.utils.DialogUtils;
import com.syrirel.loan.common.utils.LogUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.login.contract.SplashContract;
import com.syrirel.loan.modules.login.presenter.SplashPresenter;
import com.syrirel.loan.mvp.MVPBaseActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import java.util.List;

public class SplashActivity extends MVPBaseActivity<SplashContract.View, SplashPresenter> implements SplashContract.View {

    /**
     * Set once the delay to the main screen has started, so a return here does not start it again.
     */
    private boolean starting;

    @Override
    protected int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent over the splash layout.
        BarUtils.setStatusBarAlpha(this,0, true);

        getPermissions();




    }


    @Override
    public void locationSuccess(AMapLocation aMapLocation) {

        // Nothing in this class waits for these values; the switch to the main screen is timed
        // independently of them.
        PreDataUtils.setProvince(getContext(), aMapLocation.getProvince());
        PreDataUtils.setCity(getContext(), aMapLocation.getCity());
        PreDataUtils.setAdress(getContext(),aMapLocation.getAddress());

        LogUtils.i("定位成功："+aMapLocation.getProvince() + aMapLocation.getCity());


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning here, for example from the settings screen, asks for permission again, so
        // granting it there continues startup. Once startup is under way it is not asked again.
        if (!starting) {
            getPermissions();
        }
    }

    /**
     * Each call starts a fresh permission request; the rationale dialog's cancel button dismisses
     * it and cancels the request, while its confirm button continues it.
     */
    public void getPermissions() {
        AndPermission.with(getContext())
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        new QMUIDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .setMessage("检测到您未开启地理位置权限，是否现在开启")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                executor.execute();
                            }
                        }).create().show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Locating and the delayed start begin together, so startActivity does not
                        // wait for locationSuccess.
                        mPresenter.initLocation();
                        startActivity();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {

                // A permission the user has denied permanently is no longer prompted for by the
                // system, so the settings dialog is shown; otherwise the request repeats at once,
                // and denial keeps looping until a grant or a permanent denial.
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                    DialogUtils.openSetting((Activity) getContext(), true);
                } else {
                    getPermissions();
                }
            }
        }).start();

    }


    public void startActivity() {
        // Set before the thread starts, so an onRestart during the two-second wait does not ask
        // for permission again.
        starting = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-second splash delay; an interruption is only printed and the main
                    // screen still opens.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getContext(), MainActivity.class) );
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }).start();


    }

}
