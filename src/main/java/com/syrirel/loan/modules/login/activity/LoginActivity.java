/*
 * Sign-in screen for a phone number and an SMS code. Edits to either field and toggles of the
 * agreement checkbox call isAvailable, which enables the login button only when all three are
 * filled in. Tapping the code link checks the number's format before the presenter sends a code,
 * and the login button passes phone and code to the presenter's register. The presenter replies
 * through login, which saves the member details to preferences, posts an event and closes the
 * screen, or through requestFail, which shows the message.
 */
package com.syrirel.loan.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.BarUtils;
import com.syrirel.loan.common.utils.ExpressionUtil;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.SpanUtils;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.common.utils.Utils;
import com.syrirel.loan.modules.login.contract.LoginContract;
import com.syrirel.loan.modules.login.presenter.LoginPresenter;
import com.syrirel.loan.mvp.MVPBaseActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ck_agreement)
    CheckBox ckAgreement;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.qmui_topbar)
    QMUITopBar qmuiTopbar;
    @BindView(R.id.tv_agreement)
    QMUISpanTouchFixTextView tvAgreement;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * 监听手机号和验证码输入框是否为空
     **/

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isAvailable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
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
        // A white status bar needs light mode so that its icons are drawn dark and stay visible,
        // and the top bar gets a top margin equal to the status bar height so it sits below it.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(getContext(),R.color.white));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        BarUtils.addMarginTopEqualStatusBarHeight(qmuiTopbar);
        qmuiTopbar.setBackgroundDividerEnabled(false);
        // The left button closes the screen without signing in; it reuses the
        // topbar_right_img_button id.
        qmuiTopbar.addLeftImageButton(R.mipmap.ic_guanbi_per, R.id.topbar_right_img_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // This movement method lets the touchable span below receive taps.
        tvAgreement.setMovementMethodDefault();
        // The quoted title inside the agreement string becomes a tappable span that opens
        // AgreementActivity; its text uses the theme color both normally and when pressed, over a
        // white background in both states.
        tvAgreement.setText(SpanUtils.setAgreement(getResources().getString(R.string.agreement), "《隐私条款和借款协议》",
                new QMUITouchableSpan(
                        ContextCompat.getColor(getContext(), R.color.themeColor),
                        ContextCompat.getColor(getContext(), R.color.themeColor),
                        ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.white)) {
                    @Override
                    public void onSpanClick(View widget) {
                        AgreementActivity.startActivity(getContext());
                    }
                }));
        edPhone.addTextChangedListener(watcher);
        edCode.addTextChangedListener(watcher);
        ckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAvailable();
            }
        });

    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_code, R.id.btn_login})
    public void onViewClicked(View view) {
        // Both fields are read and trimmed on either click, though the tv_code branch uses only
        // the phone.
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // The number must pass ExpressionUtil.isMobileNO before a code is requested; the
                // code TextView itself is passed to the presenter along with the number.
                if (!ExpressionUtil.isMobileNO(phone)) {
                    showToast("请输入正确手机号");
                } else {
                    mPresenter.sendCode(phone, tvCode);
                }
                break;
            case R.id.btn_login:
                // The phone is stored in preferences before the request and without any format
                // check, so it is saved whether or not registration succeeds; the button's enabled
                // state is the only gate on this path.
                PreDataUtils.setUsers(getContext(),phone);
                mPresenter.register(phone, code);
                break;
        }
    }


    /**
     * Enabled only when trimmed phone and code are both non-empty and the checkbox is ticked; for
     * example, a phone of three spaces trims to "" and keeps the button disabled even with a code
     * entered and the box checked.
     */
    public void isAvailable() {
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        Utils.setEnabledBtn(btnLogin, StrUtils.notEmptyOrNull(phone)  && StrUtils.notEmptyOrNull(code) &&
                ckAgreement.isChecked());

    }


    @Override
    public void login(MemberData data) {

        // The member's username serves both as the push alias and as the analytics sign-in id.
        MiPushClient.setAlias(getContext(),data.getData().getMemberInfo().getUsername(),null);
        MobclickAgent.onProfileSignIn(data.getData().getMemberInfo().getUsername());
        PreDataUtils.setLogin(getContext(), true);
        // Limit and remaining amounts are narrowed to int by the cast before they are stored.
        PreDataUtils.setLoanLimit(getContext(),(int)data.getData().getMemberInfo().getLoanLimit());
        PreDataUtils.setLoanRemaining(getContext(),(int)data.getData().getMemberInfo().getLoanRemaining());
        PreDataUtils.setAuthId(getContext(),data.getData().getMemberInfo().getIdentityAuth());
        PreDataUtils.setAuthPhone(getContext(),data.getData().getMemberInfo().getPhoneAuth());
        PreDataUtils.setAuthBank(getContext(),data.getData().getMemberInfo().getBankAuth());
        PreDataUtils.setAuthAli(getContext(),data.getData().getMemberInfo().getAliAuth());
        PreDataUtils.setStateAudit(getContext(),data.getData().getMemberInfo().getAuditStatus());
        PreDataUtils.setBankStr(getContext(),data.getData().getBankHint());
        PreDataUtils.setRule(getContext(),data.getData().getRuleInfo());
        // The event with code 0 is posted only after every preference has been written, so
        // subscribers that react to it read the new values; then the login screen closes.
        EventBus.getDefault().post(new BaseEvent<>(0));
        finish();

    }


    @Override
    public void requestFail(String msg) {
        // A failure only shows the message; the screen stays open with its input so the user can
        // retry.
        showToast(msg);
    }

}
