/*
 * Credit-boost screen (titled "信用提升") with five buttons, opened through the static startActivity.
 * initView sets the title and bolds the left text of the header row. All five buttons are routed
 * into the same onViewClicked handler.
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

public class PromoteActivity extends BaseTitleActivity {


    @BindView(R.id.tv_title)
    SuperTextView tvTitle;
    @BindView(R.id.btn_student)
    Button btnStudent;
    @BindView(R.id.btn_redit)
    Button btnRedit;
    @BindView(R.id.btn_taobao)
    Button btnTaobao;
    @BindView(R.id.btn_jingdong)
    Button btnJingdong;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_promote;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("信用提升");
        tvTitle.setLeftTextIsBold(true);
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    /**
     * No extras are put in the intent, so getBundleExtras has nothing to read.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PromoteActivity.class);
        context.startActivity(intent);
    }


    /**
     * The button ids are looked up as required views, so each one listed must exist in
     * activity_promote or binding throws.
     */
    @OnClick({R.id.btn_student, R.id.btn_redit, R.id.btn_taobao, R.id.btn_jingdong,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
