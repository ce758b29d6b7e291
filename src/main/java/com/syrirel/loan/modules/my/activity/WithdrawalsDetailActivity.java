/*
 * Withdrawal-progress screen. startActivity packs the amount, state, date and order number into
 * the intent, and getBundleExtras reads them back under the same keys. initView shows the amount,
 * date and order number. It also maps the state code to a status label and a description.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.modules.my.contract.WithdrawalsDetailContract;
import com.syrirel.loan.modules.my.presenter.WithdrawalsDetailPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

public class WithdrawalsDetailActivity extends MVPBaseTitleActivity<WithdrawalsDetailContract.View, WithdrawalsDetailPresenter> implements WithdrawalsDetailContract.View {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_clon_content)
    TextView tvClonContent;
    @BindView(R.id.tv_clon_state)
    SuperTextView tvClonState;
    @BindView(R.id.tv_clon_date)
    SuperTextView tvClonDate;
    @BindView(R.id.tv_order)
    SuperTextView tvOrder;

    /**
     * These fields are filled by getBundleExtras; their keys must match the ones written in
     * startActivity.
     */
    String money;
    String date;
    String order;
    int state;

    @Override
    protected int bindLayout() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        money = extras.getString("money");
        date = extras.getString("date");
        order = extras.getString("order");
        // getInt returns 0 when the key is missing, which shows the under-review texts.
        state = extras.getInt("state");

    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("提现进度");

        // A money value of 100.00 is shown as ￥100.00; a missing value becomes ￥null.
        tvMoney.setText("￥" + money);
        tvClonDate.setRightString(date);
        tvOrder.setRightString(order);
        // The codes map as 0 under review, 1 processing, 2 credited and 3 rejected; any other
        // value leaves both views with their layout text.
        switch (state) {
            case 0:
                tvClonState.setRightString("审核中");
                tvClonContent.setText("申请审核中");
                break;
            case 1:
                tvClonState.setRightString("处理中");
                tvClonContent.setText("申请处理中");
                break;
            case 2:
                tvClonState.setRightString("已到账");
                tvClonContent.setText("申请已到账");
                break;
            case 3:
                tvClonState.setRightString("已拒绝");
                tvClonContent.setText("申请已拒绝");
                break;
        }
    }

    /**
     * The state is stored as an int, so the reader must use getInt with the same key.
     */
    public static void startActivity(Context context, String money, int state, String date, String order) {
        Intent intent = new Intent(context, WithdrawalsDetailActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("state", state);
        intent.putExtra("date", date);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }


}
