/*
 * Robolectric tests of phone verification against the local backend. Helper methods bring a member
 * to a chosen backend state directly over HTTP, fill and submit the on-screen form with two picked
 * contacts, and then answer the dialogs the screen opens. The tests cover a correct code, a wrong
 * code, the state shown when the screen opens at each backend stage, and the order of the form's
 * local checks.
 */
package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.syrirel.loan.common.data.ContantsData;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.my.activity.AddPhoneActivity;
import com.syrirel.loan.modules.my.activity.CheckContansActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone verification, from the form through the carrier code to the result. */
public class AddPhoneTest extends AppTestCase {

    private static final String ID = "110101199003071233";

    /** A logged-in member with identity, sesame and bank card verified on the backend. */
    static String cardMember(String phone, String idNum) throws Exception {
        String token = IdentityTest.loggedIn(phone);
        IdentityTest.backendIdentity(token);
        // The card is bound after identity is set on the backend, using the member's own phone as
        // the card's phone.
        backend("auth/bank", token, "realName", "张三", "idNum", idNum, "bankNo", "6222020200112233446", "mobile", phone);
        return token;
    }

    /** Submits the phone form on the backend; a code is then awaited. */
    static void backendForm(String token, String phone) throws Exception {
        // authType 1 sends the form, with the same contacts that submittedForm picks on screen.
        backend("auth/phone", token, "authType", "1", "realName", "张三", "idNum", ID, "mobile", phone,
                "servicePwd", "1", "contactOneName", "李四", "contactOnePhone", "13911112222",
                "contactTwoName", "王五", "contactTwoPhone", "13911113333");
    }

    /** A logged-in member whose four verifications are done, so the backend has reviewed it; returns its token. */
    static String verifiedMember(String phone, String idNum) throws Exception {
        String token = cardMember(phone, idNum);
        backendForm(token, phone);
        // authType 2 completes the request with the code the backend last generated for that
        // phone.
        backend("auth/phone", token, "authType", "2", "checkCode", server.lastCarrierCode(phone));
        return token;
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Clicks the contact button, checks that it asked for the contact picker, and answers as if a
     * contact had been chosen, which fills the matching contact fields.
     */
    private static void pick(Activity a, int button, String name, String phone) {
        click(a.findViewById(button));
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckContansActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("data", new ContantsData(name, phone)));
    }

    private static AddPhoneActivity submittedForm(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        // Clicking the address field fills it from these saved values, as the later assertion
        // shows by joining them.
        PreDataUtils.setProvince(app, "广东省");
        PreDataUtils.setCity(app, "深圳市");
        AddPhoneActivity a = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
        set(a, R.id.ed_name, "张三");
        set(a, R.id.ed_idCard, ID);
        set(a, R.id.ed_my_phone, phone);
        set(a, R.id.ed_service_psd, "123456");
        set(a, R.id.ed_contacts_one, "父亲");
        set(a, R.id.ed_contacts_two, "母亲");
        pick(a, R.id.img_phone1, "李四", "13911112222");
        pick(a, R.id.img_phone2, "王五", "13911113333");
        assertEquals("王五", text(a, R.id.ed_contacts_two_name));
        click(a.findViewById(R.id.tv_my_adress));
        assertEquals("广东省深圳市", text(a, R.id.tv_my_adress));
        ((CheckBox) a.findViewById(R.id.ck_agreement)).setChecked(true);
        // Only clicks submit; callers wait for the code prompt or a dialog themselves.
        click(a.findViewById(R.id.btn_next));
        return a;
    }

    /**
     * Depth-first search that returns the first view of the type whose text equals text, or any
     * view of that type when text is null; a non-null text needs a TextView type, or the cast
     * fails.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((android.widget.TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the code prompt the polling opens, types the code sent to the phone (or, when not
     * right, another one) and confirms it. The code is read only once the prompt shows: the form is
     * submitted on an io thread, so the backend may not have made the code before.
     */
    private static void enterCode(String phone, boolean right) {
        idleUntil("the code prompt", () -> ShadowDialog.getLatestDialog() instanceof QMUIDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String sent = server.lastCarrierCode(phone);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a wrong code a different six-digit string is typed: 111111 when the real code is
        // 000000, otherwise 000000.
        find(prompt, EditText.class, null).setText(right ? sent : "000000".equals(sent) ? "111111" : "000000");
        click(find(prompt, android.widget.Button.class, "确定"));
    }

    /** Waits for the dialog with the message and cancels it as the back key does. */
    private static void cancel(String message) {
        idleUntil(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        // cancel rather than dismiss, so the screen's cancel handling runs; idling then lets the
        // screen finish or stay open.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formCodeAndPollingVerifyThePhone() throws Exception {
        String phone = "13800138002";
        cardMember(phone, ID);
        AddPhoneActivity a = submittedForm(phone);
        // The expected list after a correct code holds only code 8, the verification-changed
        // event.
        Events events = new Events();
        enterCode(phone, true);
        // The passed message appears only after polling sees the backend result, which can take
        // several poll rounds.
        cancel("您已经通过手机认证");
        assertEquals(1, PreDataUtils.getAuthPhone(RuntimeEnvironment.getApplication()));
        assertEquals(asList("8"), events.posted);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheFailure() throws Exception {
        String phone = "13800138003";
        cardMember(phone, ID);
        AddPhoneActivity a = submittedForm(phone);
        enterCode(phone, false);
        cancel("认证失败:验证码错误");
        // A failed code keeps the screen open for another attempt.
        assertFalse(a.isFinishing());
    }

    @Test
    public void openingShowsTheBackendState() throws Exception {
        String phone = "13800138004";
        String token = cardMember(phone, ID);
        backendForm(token, phone);
        AddPhoneActivity a = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
        // With the form sent and no code yet, the screen shows the querying message and closes
        // when that message is cancelled.
        cancel("正在查询中，此过程可能需要几十秒时间，现在可退出当前页面稍后重进");
        assertTrue(a.isFinishing());
        // A wrong code x makes the backend reject the request, so reopening shows the failure and
        // the screen stays open.
        backend("auth/phone", token, "authType", "2", "checkCode", "x");
        a = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
        cancel("您的认证请求未通过，请重新认证");
        assertFalse(a.isFinishing());
        // A fresh form and the right code make the member verified; reopening then shows the
        // passed message and closes.
        backendForm(token, phone);
        backend("auth/phone", token, "authType", "2", "checkCode", server.lastCarrierCode(phone));
        a = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
        cancel("您已经通过手机认证");
        assertTrue(a.isFinishing());
    }

    @Test
    public void formChecksComeInScreenOrder() {
        AddPhoneActivity a = Robolectric.buildActivity(AddPhoneActivity.class).setup().get();
        // No member is logged in here, so the opening state query ends in the login toast; waiting
        // for it keeps that toast from landing between the checks below.
        idleUntil("the state query", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Object[][] steps = {{R.id.ed_name, "张三", "请输入姓名"}, {R.id.ed_idCard, ID, "请输入身份证号码"},
                {R.id.ed_my_phone, "13800138005", "请输入正确手机号"}, {R.id.ed_service_psd, "1", "请输入服务密码"},
                {R.id.ed_contacts_one, "父亲", "请输入紧急联系人一的关系"}, {R.id.ed_contacts_one_name, "李四", "请输入紧急联系人一的姓名"},
                {R.id.ed_contacts_one_phone, "13911112222", "请输入紧急联系人一的正确手机号"},
                {R.id.ed_contacts_two, "母亲", "请输入紧急联系人二的关系"}, {R.id.ed_contacts_two_name, "王五", "请输入紧急联系人二的姓名"},
                {R.id.ed_contacts_two_phone, "13911113333", "请输入紧急联系人二的正确手机号"}};
        // Each round clicks while the step's field is still empty, expects that field's message,
        // then fills it, so the next click moves on to the next field.
        for (Object[] step : steps) {
            click(a.findViewById(R.id.btn_next));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            set(a, (Integer) step[0], (String) step[1]);
        }
        click(a.findViewById(R.id.btn_next));
        assertEquals("请选择居住地址", ShadowToast.getTextOfLatestToast());
        // Only the city is set before the address click; the address check then passes and the
        // agreement is the last check left.
        PreDataUtils.setCity(RuntimeEnvironment.getApplication(), "深圳市");
        click(a.findViewById(R.id.tv_my_adress));
        click(a.findViewById(R.id.btn_next));
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
    }
}
