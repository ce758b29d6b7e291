/*
 * Phone verification form: it gathers the user's own details, the service password, two emergency
 * contacts and an address, checks them in screen order and hands a map of the values to the
 * presenter. On start it asks the presenter for the current state, which comes back through
 * getPhoneState; the presenter reports later through showWaitDialog, getAuthSuccess and getFail. A
 * contact is picked by reading the phone book, passing the list to a picker screen and writing the
 * chosen name and number into the matching fields when it returns.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.ContantsData;
import com.syrirel.loan.common.utils.DialogUtils;
import com.syrirel.loan.common.utils.ExpressionUtil;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.modules.my.contract.AddPhoneContract;
import com.syrirel.loan.modules.my.presenter.AddPhonePresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Phone (carrier) verification: own details, two emergency contacts picked from the phone book,
 * address; submit starts the check whose progress the presenter polls.
 */
public class AddPhoneActivity extends MVPBaseTitleActivity<AddPhoneContract.View, AddPhonePresenter>
        implements AddPhoneContract.View {

    /** Request codes for picking contact one and contact two. */
    private static final int REQUEST_CONTACT_ONE = 1;
    /**
     * onActivityResult matches the result against these to know which pair of fields to fill, so
     * the two values must differ.
     */
    private static final int REQUEST_CONTACT_TWO = 2;

    @BindView(R.id.tv_title)
    SuperTextView tvTitle;
    @BindView(R.id.tv_title_1)
    SuperTextView tvTitle1;
    @BindView(R.id.tv_title_2)
    SuperTextView tvTitle2;
    @BindView(R.id.tv_title_3)
    SuperTextView tvTitle3;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_idCard)
    EditText edIdCard;
    @BindView(R.id.ed_my_phone)
    EditText edMyPhone;
    @BindView(R.id.ed_service_psd)
    EditText edServicePsd;
    @BindView(R.id.ed_contacts_one)
    EditText edContactsOne;
    @BindView(R.id.ed_contacts_one_name)
    EditText edContactsOneName;
    @BindView(R.id.ed_contacts_one_phone)
    EditText edContactsOnePhone;
    @BindView(R.id.ed_contacts_two)
    EditText edContactsTwo;
    @BindView(R.id.ed_contacts_two_name)
    EditText edContactsTwoName;
    @BindView(R.id.ed_contacts_two_phone)
    EditText edContactsTwoPhone;
    @BindView(R.id.ed_my_qq)
    EditText edMyQq;
    @BindView(R.id.ed_my_email)
    EditText edMyEmail;
    @BindView(R.id.tv_my_adress)
    TextView tvMyAdress;
    @BindView(R.id.ed_my_adress_detail)
    EditText edMyAdressDetail;
    @BindView(R.id.ck_agreement)
    CheckBox ckAgreement;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_phone;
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
        qmuiTopBar.setTitle("手机认证");
        tvTitle.setLeftTextIsBold(true);
        tvTitle1.setLeftTextIsBold(true);
        tvTitle2.setLeftTextIsBold(true);
        tvTitle3.setLeftTextIsBold(true);
        // The code prompt must exist before polling can ask for it.
        mPresenter.initDialog();
        // The answer arrives later in getPhoneState.
        mPresenter.getPhoneAuthState();
    }

    /**
     * Opens this screen with no extras; getBundleExtras reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddPhoneActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_my_adress, R.id.btn_next, R.id.img_phone1, R.id.img_phone2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_phone1:
                checkContact(REQUEST_CONTACT_ONE);
                break;
            case R.id.img_phone2:
                checkContact(REQUEST_CONTACT_TWO);
                break;
            case R.id.tv_my_adress:
                // The province and city located by the splash screen.
                tvMyAdress.setText(PreDataUtils.getProvince(getContext()) + PreDataUtils.getCity(getContext()));
                break;
            case R.id.btn_next:
                submit();
                break;
        }
    }

    /**
     * Reads the phone book and lets the user pick one contact from it.
     */
    private void checkContact(int requestCode) {
        Intent intent = new Intent(getContext(), CheckContansActivity.class);
        // The list travels under the key constact and the pick comes back under data; the request
        // code tells which contact slot to fill.
        intent.putParcelableArrayListExtra("constact", readContacts());
        startActivityForResult(intent, requestCode);
    }

    private ArrayList<ContantsData> readContacts() {
        ArrayList<ContantsData> list = new ArrayList<>();
        // Only name and number are asked for and read by index 0 and 1 in that order; each phone
        // row gives one entry, so a contact with two numbers appears twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // The resolver may return null; the picker then gets an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows with no number are skipped; a missing name becomes an empty string.
                if (number == null) {
                    continue;
                }
                // Phone-book numbers may carry spaces, dashes and the country code.
                number = number.replaceAll("[\\s-]", "");
                // Example: "+86 123-4567-8901" becomes "+8612345678901" after the replace and then
                // "12345678901".
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                list.add(new ContantsData(name == null ? "" : name, number));
            }
        } finally {
            // finally closes the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the fields as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ContantsData contant = data.getParcelableExtra("data");
        if (contant == null) {
            return;
        }
        // Any other request code is ignored.
        if (requestCode == REQUEST_CONTACT_ONE) {
            edContactsOneName.setText(contant.getName());
            edContactsOnePhone.setText(contant.getPhone());
        } else if (requestCode == REQUEST_CONTACT_TWO) {
            edContactsTwoName.setText(contant.getName());
            edContactsTwoPhone.setText(contant.getPhone());
        }
    }

    /**
     * Checks the fields in screen order, toasting the first one missing, then submits them.
     */
    private void submit() {
        // Every value is trimmed, so a field holding only spaces counts as empty.
        String name = edName.getText().toString().trim();
        String idCard = edIdCard.getText().toString().trim();
        String myPhone = edMyPhone.getText().toString().trim();
        String servicePsd = edServicePsd.getText().toString().trim();
        String oneRelation = edContactsOne.getText().toString().trim();
        String oneName = edContactsOneName.getText().toString().trim();
        String onePhone = edContactsOnePhone.getText().toString().trim();
        String twoRelation = edContactsTwo.getText().toString().trim();
        String twoName = edContactsTwoName.getText().toString().trim();
        String twoPhone = edContactsTwoPhone.getText().toString().trim();
        String address = tvMyAdress.getText().toString().trim();
        if (StrUtils.isEmptyOrNull(name)) {
            showToast("请输入姓名");
            return;
        }
        if (StrUtils.isEmptyOrNull(idCard)) {
            showToast("请输入身份证号码");
            return;
        }
        // Phone fields must pass ExpressionUtil.isMobileNO, not merely be non-empty.
        if (!ExpressionUtil.isMobileNO(myPhone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (StrUtils.isEmptyOrNull(servicePsd)) {
            showToast("请输入服务密码");
            return;
        }
        if (StrUtils.isEmptyOrNull(oneRelation)) {
            showToast("请输入紧急联系人一的关系");
            return;
        }
        if (StrUtils.isEmptyOrNull(oneName)) {
            showToast("请输入紧急联系人一的姓名");
            return;
        }
        if (!ExpressionUtil.isMobileNO(onePhone)) {
            showToast("请输入紧急联系人一的正确手机号");
            return;
        }
        if (StrUtils.isEmptyOrNull(twoRelation)) {
            showToast("请输入紧急联系人二的关系");
            return;
        }
        if (StrUtils.isEmptyOrNull(twoName)) {
            showToast("请输入紧急联系人二的姓名");
            return;
        }
        if (!ExpressionUtil.isMobileNO(twoPhone)) {
            showToast("请输入紧急联系人二的正确手机号");
            return;
        }
        if (StrUtils.isEmptyOrNull(address)) {
            showToast("请选择居住地址");
            return;
        }
        // The agreement box is checked last, after every field.
        if (!ckAgreement.isChecked()) {
            showToast("请阅读并同意协议");
            return;
        }
        // QQ, email and address detail are optional and are sent as they are, possibly empty; all
        // other values passed the checks above.
        Map<String, String> params = new HashMap<>();
        params.put("authType", "1");
        params.put("realName", name);
        params.put("idNum", idCard);
        params.put("mobile", myPhone);
        params.put("servicePwd", servicePsd);
        params.put("contactOneRelation", oneRelation);
        params.put("contactOneName", oneName);
        params.put("contactOnePhone", onePhone);
        params.put("contactTwoRelation", twoRelation);
        params.put("contactTwoName", twoName);
        params.put("contactTwoPhone", twoPhone);
        params.put("qq", edMyQq.getText().toString().trim());
        params.put("email", edMyEmail.getText().toString().trim());
        params.put("address", address);
        params.put("addressDetail", edMyAdressDetail.getText().toString().trim());
        // Nothing is sent unless every check above passed.
        mPresenter.submit(params);
    }

    /** Closes the screen when a dialog is cancelled. */
    private DialogInterface.OnCancelListener finishListener() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        };
    }

    @Override
    public void showWaitDialog() {
        DialogUtils.phoneAuthWait(getContext(), finishListener());
    }

    @Override
    public void getFail(String error) {
        // The message is shown as a toast and the form stays open for another try.
        showToast(error);
    }

    @Override
    public void getAuthSuccess() {
        // Stores the verified state locally and posts a BaseEvent with 8 on the default EventBus,
        // before the success dialog appears.
        PreDataUtils.setAuthPhone(getContext(), 1);
        EventBus.getDefault().post(new BaseEvent<>(8));
        DialogUtils.phoneAuthSuccess(getContext(), finishListener());
    }

    /**
     * Shows the state the backend holds: 1 verified and 2 check running close the screen when
     * their dialog is cancelled; 3 failed and 4 unknown stay for a new try; 0 leaves the form.
     */
    @Override
    public void getPhoneState(int phoneState) {
        switch (phoneState) {
            case 1:
                DialogUtils.phoneAuthSuccess(getContext(), finishListener());
                break;
            case 2:
                DialogUtils.phoneAuthWait(getContext(), finishListener());
                break;
            case 3:
                DialogUtils.phoneAuthFail(getContext(), null);
                break;
            case 4:
                DialogUtils.phoneAuthAgin(getContext(), null);
                break;
            // Any value outside 1 to 4 is treated like 0 and shows no dialog.
            default:
                break;
        }
    }
}
