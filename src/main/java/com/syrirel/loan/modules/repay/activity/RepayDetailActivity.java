/*
 * Shows the details of one repayment record and lets the user go on to pay it. The record id from
 * the Intent extra is kept in recordId. It is passed to the presenter, which answers through
 * getDetailData or requestFail, and to PaymentActivity when the repay button is clicked. The
 * button is enabled at setup, then dimmed and disabled when the record has status 1 or an event
 * with code 6 arrives.
 */
package com.syrirel.loan.modules.repay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.RepayDetailsData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.ViewUtils;
import com.syrirel.loan.modules.repay.contract.RepayDetailContract;
import com.syrirel.loan.modules.repay.presenter.RepayDetailPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

/*标题类:还款详情*/
public class RepayDetailActivity extends MVPBaseTitleActivity<RepayDetailContract.View, RepayDetailPresenter> implements RepayDetailContract.View {

    @BindView(R.id.tv_money_repay)
    TextView tvMoneyRepay;
    @BindView(R.id.tv_repay_purpose)
    SuperTextView tvRepayPurpose;
    @BindView(R.id.tv_repay_borrow)
    SuperTextView tvRepayBorrow;
    @BindView(R.id.tv_repay_date)
    SuperTextView tvRepayDate;
    @BindView(R.id.tv_repay_interest)
    SuperTextView tvRepayInterest;
    @BindView(R.id.tv_repay_sever)
    SuperTextView tvRepaySever;
    @BindView(R.id.tv_repay_actual)
    SuperTextView tvRepayActual;
    @BindView(R.id.tv_repay_overdue)
    SuperTextView tvRepayOverdue;
    @BindView(R.id.tv_repay_latefee)
    SuperTextView tvRepayLatefee;
    @BindView(R.id.tv_repay)
    SuperTextView tvRepay;
    @BindView(R.id.tv_repay_time)
    SuperTextView tvRepayTime;
    @BindView(R.id.tv_repay_order)
    SuperTextView tvRepayOrder;
    @BindView(R.id.btn_repay)
    Button btnRepay;
    /**
     * Read from the "recordId" extra written by startActivity; it is the only input to both the
     * detail request and the payment screen.
     */
    private String recordId;

    @Override
    protected int bindLayout() {
        return R.layout.activity_repay_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        recordId = extras.getString("recordId");
    }

    @Override
    protected void onEventComing(BaseEvent event) {
        switch (event.getEventCode()) {
            // An event with code 6 greys out and disables the repay button; any other event code
            // is ignored.
            case 6:
                changeBtn(false);
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("还款详情");
        mPresenter.getRepayDetail(recordId);
        changeBtn(true);
    }

    /**
     * Keeps the button's clickable state and its look in step: alpha 1.0 when enabled, 0.3 when
     * disabled.
     */
    private void changeBtn(boolean isEnable) {
        if (isEnable) {
            ViewUtils.enableId(btnRepay);
            btnRepay.setAlpha(1.0f);
        } else {
            ViewUtils.disableId(btnRepay);
            btnRepay.setAlpha(0.3f);
        }
    }

    /**
     * Builds the Intent with the record id under the same "recordId" key that getBundleExtras
     * reads.
     */
    public static void startActivity(Context mContext, String recordId) {
        Intent intent = new Intent(mContext, RepayDetailActivity.class);
        intent.putExtra("recordId", recordId);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.btn_repay)
    public void onViewClicked() {
        // Passes the same record id on to the payment screen; this screen is not finished, so it
        // stays below the payment screen.
        PaymentActivity.startActivity(getContext(), recordId);
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getDetailData(RepayDetailsData.DataBean.ClonInfoBean data) {
        // Amounts are shown as text joined to a unit, so a loan of 1000 reads "1000元" and a term
        // of 7 reads "7天"; the headline amount gets a "￥" prefix instead.
        tvMoneyRepay.setText("￥" + data.getRepayNum());
        tvRepayPurpose.setRightString(data.getPurpose());
        tvRepayBorrow.setRightString(data.getClonNum() + "元");
        tvRepayDate.setRightString(data.getDueNum() + "天");
        tvRepayInterest.setRightString(data.getAccrual() + "元");
        tvRepaySever.setRightString(data.getServiceCharge() + "元");
        tvRepayActual.setRightString(data.getRealClon() + "元");
        tvRepayOverdue.setRightString(data.getDueCharge() + "元");
        tvRepayLatefee.setRightString(data.getLateFee() + "元");
        tvRepay.setRightString(data.getRepayment() + "元");
        // The deadline is the formatted pay date, then the fixed last second of that day, then the
        // word for "before".
        tvRepayTime.setRightString(DateUtils.timeToStrYMD(data.getPayTime()) + " 23:59:59" + "前");
        tvRepayOrder.setRightString(data.getOrderId());

        //已还款 按钮不可点击
        if (data.getRepayStatus() == 1) {
            // Dims the button the same way changeBtn(false) does, so a paid record cannot be sent
            // to payment from here.
            ViewUtils.disableId(btnRepay);
            btnRepay.setAlpha(0.3f);
        }
    }
}
