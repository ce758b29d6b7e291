/*
 * Collects name, ID card number, bank card number and phone for a bank-card check and passes them
 * to AddCardPresenter.authBank. The next button stays disabled until the agreement box is checked.
 * The presenter answers through authSuccess, which records the result in preferences, posts an
 * event and finishes with RESULT_OK, or through authFail, which only shows the error.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.BankData;
import com.syrirel.loan.common.utils.ExpressionUtil;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.common.utils.Utils;
import com.syrirel.loan.modules.my.contract.AddCardContract;
import com.syrirel.loan.modules.my.presenter.AddCardPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class AddCardActivity extends MVPBaseTitleActivity<AddCardContract.View, AddCardPresenter>
        implements AddCardContract.View{
    @BindView(R.id.tv_title)
    SuperTextView tvTitle;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_idCard)
    EditText edIdCard;
    @BindView(R.id.ed_bankCard)
    EditText edBankCard;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ck_agreement)
    CheckBox ckAgreement;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_card;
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
        qmuiTopBar.setTitle("添加银行卡");
        tvTitle.setLeftTextIsBold(true);

        // Syncs the button with the checkbox's initial state, since the listener below fires only
        // on later changes.
        Utils.setEnabledBtn(btnNext,ckAgreement.isChecked());

        ckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.setEnabledBtn(btnNext,isChecked);
            }
        });


    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddCardActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String name=edName.getText().toString().trim();
        String idCard=edIdCard.getText().toString().trim();
        String bankCard=edBankCard.getText().toString().trim();
        String phone=edPhone.getText().toString().trim();
        if(StrUtils.isEmptyOrNull(name)){
            showToast("请输入姓名");
            return;
        }
        if(StrUtils.isEmptyOrNull(idCard)){
            showToast("请输入身份证号码");
            return;
        }
        if(StrUtils.isEmptyOrNull(bankCard)){
            showToast("请输入银行卡号码");
            return;
        }
        if(!ExpressionUtil.isMobileNO(phone)){
            showToast("请输入正确手机号");
            return;
        }

        // Reached only when all four checks pass; the outcome arrives later through authSuccess or
        // authFail.
        mPresenter.authBank(name,idCard,bankCard,phone);

    }

    @Override
    public void authSuccess(BankData data) {
        showToast(data.getMessage());
        // Stores the bank hint from the response and sets the bank-auth flag to 1 before the event
        // is posted.
        PreDataUtils.setBankStr(getContext(),data.getData().getBankHint());
        PreDataUtils.setAuthBank(getContext(),1);
        // Posts a BaseEvent with code 8 on the default EventBus for any subscriber to act on.
        EventBus.getDefault().post(new BaseEvent(8));

        // RESULT_OK with an empty intent tells a caller that used startActivityForResult that a
        // card was added; the static startActivity helper does not ask for a result.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void authFail(String error) {
        showToast(error);

    }
}
