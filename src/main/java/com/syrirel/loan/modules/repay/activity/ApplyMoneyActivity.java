/*
 * Shows a withdrawal form and submits it. initView loads the bank label and the list of rate
 * rules; the "state" extra picks which rule applies. Each edit of the amount calls changeText,
 * which works out interest, service fee and the amount received from that rule, and fills in the
 * breakdown rows. The borrow button is enabled only while the agreement box is ticked. A click
 * runs checks in a set order before the presenter gets the request, and the presenter reports back
 * through applySuccess or requestFail.
 */
package com.syrirel.loan.modules.repay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.DialogUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.common.utils.Utils;
import com.syrirel.loan.modules.repay.contract.ApplyMoneyContract;
import com.syrirel.loan.modules.repay.presenter.ApplyMoneyPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import java.math.BigDecimal;
import java.util.List;

public class ApplyMoneyActivity extends MVPBaseTitleActivity<ApplyMoneyContract.View, ApplyMoneyPresenter> implements ApplyMoneyContract.View {

    @BindView(R.id.tv_bank)
    SuperTextView tvBank;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_purpose)
    EditText edPurpose;
    @BindView(R.id.tv_money_borrow)
    SuperTextView tvMoneyBorrow;
    @BindView(R.id.tv_date)
    SuperTextView tvDate;
    @BindView(R.id.tv_interest)
    SuperTextView tvInterest;
    @BindView(R.id.tv_money_service)
    SuperTextView tvMoneyService;
    @BindView(R.id.tv_money_arrival)
    SuperTextView tvMoneyArrival;
    @BindView(R.id.tv_money_overdue)
    SuperTextView tvMoneyOverdue;
    @BindView(R.id.tv_money_latefee)
    SuperTextView tvMoneyLatefee;
    @BindView(R.id.tv_money_repay)
    SuperTextView tvMoneyRepay;
    @BindView(R.id.tv_repay_date)
    SuperTextView tvRepayDate;
    @BindView(R.id.ck_agreement)
    CheckBox ckAgreement;
    @BindView(R.id.btn_borrow)
    Button btnBorrow;
    /**
     * Index into ruleList, taken from the "state" extra that startActivity sets; changeText and
     * the submit both use it to pick the rule.
     */
    private int state;
    /**
     * Rate rules read from PreDataUtils in initView. An empty or null list opens the no-rule
     * dialog.
     */
    private List<MemberData.DataBean.RuleInfoBean> ruleList;

    @Override
    protected int bindLayout() {
        return R.layout.activity_apply_money;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        state = extras.getInt("state");
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("申请提现");
        tvBank.setRightString(PreDataUtils.getBankStr(getContext()));
        ruleList = PreDataUtils.getRule(getContext());
        // Sets the button's first state from the checkbox. The listener below keeps it in step
        // after that.
        Utils.setEnabledBtn(btnBorrow, ckAgreement.isChecked());
        ckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Utils.setEnabledBtn(btnBorrow, isChecked);
            }
        });
        // With no rules the screen cannot price a loan, so a dialog is shown and cancelling it
        // closes the activity.
        if (ruleList == null || ruleList.size() <= 0) {
            DialogUtils.noRule(getContext(), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is treated as 0, so clearing the amount resets the breakdown
                // rather than leaving old figures.
                if (StrUtils.notEmptyOrNull(s.toString())) {
                    int money = Integer.parseInt(s.toString());
                    changeText(money);
                } else {
                    changeText(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Rounds half-up to two decimals through BigDecimal, e.g. 3.3333 becomes 3.33 and 0.125
     * becomes 0.13.
     */
    public Double getPrice(double price) {
        BigDecimal b = new BigDecimal(price);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Recomputes every breakdown row from the chosen rule. With money 1000, accrual 0.18 and
     * dueNum 30, interest is 1000*0.18*30/360 = 15.0. A service charge of 0.05 gives 50.0, so
     * arrival is 1000-15-50 = 935.0. The repay row shows the principal only.
     */
    public void changeText(int money) {
        MemberData.DataBean.RuleInfoBean ruleData = ruleList.get(state);
        double money_interest = getPrice(money * ruleData.getAccrual() * ruleData.getDueNum() / 360.0);
        double money_sever = getPrice(money * ruleData.getServiceCharge());
        double money_arrival = getPrice(money - money_interest - money_sever);
        tvMoneyBorrow.setRightString(money + "元");
        tvDate.setRightString(ruleData.getDueNum() + ruleData.getDueUnit());
        tvInterest.setRightString(money_interest + "元");
        tvMoneyService.setRightString(money_sever + "元");
        tvMoneyArrival.setRightString(money_arrival + "元");
        // dueCharge is stored as a fraction and is shown as a percentage per day by multiplying by
        // 100.
        tvMoneyOverdue.setRightString(ruleData.getDueCharge() * 100.0 + "%每天");
        tvMoneyLatefee.setRightString(ruleData.getLateFee() + "元/笔");
        tvMoneyRepay.setRightString(money + "元");
        // The repayment deadline is the date DateUtils derives from dueNum, formatted with time
        // and followed by a suffix.
        tvRepayDate.setRightString(DateUtils.dateToStrYMDHMS(DateUtils.getSomeDay(ruleData.getDueNum())) + "前");
    }

    /**
     * The list position passed here becomes the rule index read in getBundleExtras.
     */
    public static void startActivity(Context mContext, int position) {
        Intent it = new Intent(mContext, ApplyMoneyActivity.class);
        it.putExtra("state", position);
        mContext.startActivity(it);
    }

    @Override
    public void requestFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void applySuccess(CodeData codeData) {
        showToast(codeData.getMessage());
        finish();
    }

    @OnClick({R.id.tv_all, R.id.btn_borrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Puts the remaining loan allowance into the amount field. The text watcher then
                // recalculates the breakdown.
                edMoney.setText(String.valueOf(PreDataUtils.getLoanRemaining(getContext())));
                break;
            case R.id.btn_borrow:
                String moneyStr = edMoney.getText().toString().trim();
                String purpose = edPurpose.getText().toString().trim();
                // Checks run in order and the first failure shows its toast and stops. The order
                // is non-empty amount, then at least 100, then a purpose, then the ticked
                // agreement.
                if (StrUtils.isEmptyOrNull(moneyStr)) {
                    showToast("请输入借款金额");
                    break;
                }
                if (Integer.parseInt(moneyStr) < 100) {
                    showToast("提现金额不得小于100元");
                    break;
                }
                if (StrUtils.isEmptyOrNull(purpose)) {
                    showToast("请输入借款用途");
                    break;
                }
                if (!ckAgreement.isChecked()) {
                    showToast("请勾选用户协议");
                    break;
                }
                // Sends the raw amount string, the purpose, and the chosen rule's id converted to
                // a string.
                mPresenter.giveClon(moneyStr, purpose, ruleList.get(state).getRuleId()+"");
                break;
        }
    }
}
