/*
 * Sesame credit authorization screen (titled "芝麻信用授权"), opened through the static startActivity.
 * It has an authorize button and a next button. initView sets the title and bolds the header text,
 * and both buttons route to onViewClicked, which shows a different toast for each.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.mvp.base.BaseTitleActivity;

public class SesameActivity extends BaseTitleActivity {


    @BindView(R.id.tv_title)
    SuperTextView tvTitle;
    @BindView(R.id.btn_sesame)
    Button btnSesame;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_sesame;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("芝麻信用授权");
        tvTitle.setLeftTextIsBold(true);

    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    /**
     * Starts the screen with no extras, which matches the empty getBundleExtras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SesameActivity.class);
        context.startActivity(intent);
    }
    @OnClick({R.id.btn_sesame, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sesame:
                showToast("授权");
                break;
            case R.id.btn_next:
                showToast("next");
                break;
        }
    }
}
