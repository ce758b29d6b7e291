/*
 * Walks the login screen in one test. It covers the agreement link, code sending with its phone
 * check and countdown, and the login button enabling. It then covers a wrong code being refused
 * and the right code, taken from the test server, logging in. Afterwards it checks the posted
 * event, the push alias log, the token, the stored phone, the audit state and the rules, and then
 * runs the screen's teardown.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.modules.login.activity.AgreementActivity;
import com.syrirel.loan.modules.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Code, agreement link, login button state, sign-in. */
public class LoginTest extends AppTestCase {

    @Test
    public void sendCodeAgreementAndLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = controller.get();
        EditText phone = a.findViewById(R.id.ed_phone);
        EditText code = a.findViewById(R.id.ed_code);
        TextView tvCode = a.findViewById(R.id.tv_code);
        Button login = a.findViewById(R.id.btn_login);
        CheckBox agree = a.findViewById(R.id.ck_agreement);

        TextView agreement = a.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // Takes the first clickable span. Its covered text must be the agreement title, and
        // clicking it starts AgreementActivity.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私条款和借款协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(agreement);
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Ten digits are refused with a toast before any code is requested.
        phone.setText("1380013800");
        click(tvCode);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        click(tvCode);
        idleUntil("the code to be sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the label becomes a seconds countdown and is disabled, so the
        // code can't be requested again meanwhile.
        idleUntil("the countdown", () -> tvCode.getText().toString().matches("\\d+秒"));
        assertFalse(tvCode.isEnabled());

        // Login needs a phone, a code and the agreement ticked. Any non-empty code counts, as "x"
        // shows: ticking the box enables the button, and clearing the phone disables it again.
        code.setText("x");
        assertFalse(login.isEnabled());
        agree.setChecked(true);
        assertTrue(login.isEnabled());
        phone.setText("");
        assertFalse(login.isEnabled());
        phone.setText("13800138000");
        click(login);
        // The backend refuses "x", and the screen stays open.
        idleUntil("the wrong code to be refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        Events events = new Events();
        // lastCode reads the code the test server issued for this phone.
        code.setText(server.lastCode("13800138000"));
        click(login);
        idleUntil("the login screen to close", a::isFinishing);
        idleUntil("the push alias result", () -> ShadowLog.getLogsForTag("MiPush").stream()
                .anyMatch(l -> l.msg.equals("设置别名13800138000成功")));
        // Login posts event code 0.
        assertTrue(events.posted.contains("0"));
        assertTrue(PreDataUtils.IsLogin(a) && !GlobalToken.getToken().isEmpty());
        assertEquals("13800138000", PreDataUtils.getUsers(a));
        // A fresh member has audit state 3, and the two loan rules are stored at login.
        assertEquals(3, PreDataUtils.getStateAudit(a));
        assertEquals(2, PreDataUtils.getRule(a).size());
        // Runs the rest of the lifecycle, so the pause, stop and destroy paths also run after a
        // login.
        controller.pause().stop().destroy();
    }
}
