/*
 * Shows an About screen with the app's version and a button that copies a fixed contact number to
 * the clipboard; startActivity is the launch helper.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.AppUtil;
import com.syrirel.loan.common.utils.Utils;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.mvp.base.BaseTitleActivity;

import java.util.Locale;

public class AboutActivity extends BaseTitleActivity {

    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("关于我们");
        // The version name gets a v prefix, so a version name of 1.2.0 shows as v1.2.0.
        tvAppVersion.setText(String.format(Locale.CHINA,"v%s",AppUtil.getVersionName(this)));

    }

    /**
     * Launches with no extras, which fits getBundleExtras ignoring them.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_qq)
    public void onViewClicked() {
        // Copies the fixed QQ number given here, then confirms with a toast.
        Utils.corpClipboard(getContext(),"123456789");

        showToast("已复制QQ至剪贴板");
    }
}
