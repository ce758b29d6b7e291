/*
 * Sets up the identity verification screen: the title bar text and a bold left label, in an
 * activity typed with AddInfoPresenter through MVPBaseTitleActivity. The screen declares no input
 * handling and no view callbacks of its own.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.modules.my.contract.AddInfoContract;
import com.syrirel.loan.modules.my.presenter.AddInfoPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

public class AddInfoActivity extends MVPBaseTitleActivity<AddInfoContract.View, AddInfoPresenter>
        implements AddInfoContract.View{
    @BindView(R.id.tv_title)
    SuperTextView tvTitle;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base initView runs first, before the title and label are changed.
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("身份认证");
        tvTitle.setLeftTextIsBold(true);
    }

    /**
     * Launches the screen with no extras, matching getBundleExtras, which reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddInfoActivity.class);
        context.startActivity(intent);
    }


}
