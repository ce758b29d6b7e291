/*
 * Robolectric tests of the bank card screen: one checks the order of the local field checks
 * without a backend, and the other drives the whole flow from the my tab, through a refused card
 * and an accepted one, to the start of the phone step.
 */
package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.my.activity.AddCardActivity;
import com.syrirel.loan.modules.my.activity.AddPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Adding a bank card, and the my tab going on to the phone step. */
public class AddCardTest extends AppTestCase {

    /**
     * Fills the four fields in screen order and clears any not given, so fill(card, name) leaves
     * the ID, card and phone fields empty.
     */
    private static void fill(Activity card, String... values) {
        int[] ids = {R.id.ed_name, R.id.ed_idCard, R.id.ed_bankCard, R.id.ed_phone};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) card.findViewById(ids[i])).setText(i < values.length ? values[i] : "");
        }
    }

    private static String submit(Activity card) {
        click(card.findViewById(R.id.btn_next));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fieldsAreCheckedInScreenOrder() {
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // The next button stays disabled until the agreement box is checked.
        assertFalse(card.findViewById(R.id.btn_next).isEnabled());
        ((CheckBox) card.findViewById(R.id.ck_agreement)).setChecked(true);
        assertTrue(card.findViewById(R.id.btn_next).isEnabled());
        assertEquals("请输入姓名", submit(card));
        fill(card, "张三");
        assertEquals("请输入身份证号码", submit(card));
        fill(card, "张三", "110101199003071233");
        assertEquals("请输入银行卡号码", submit(card));
        // The phone given has ten digits, one short, so the check stops at the phone message.
        fill(card, "张三", "110101199003071233", "6222020200112233446", "1380013800");
        assertEquals("请输入正确手机号", submit(card));
        assertFalse(card.isFinishing());
    }

    @Test
    public void backendChecksTheCardThenTheTabGoesOnToThePhone() throws Exception {
        IdentityTest.backendIdentity(IdentityTest.loggedIn("13800138001"));
        Application app = RuntimeEnvironment.getApplication();
        PreDataUtils.setAuthAli(app, 511);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = MyTabTest.myTab();
        click(main.findViewById(R.id.tv_add_card));
        // The intent the tab sent is reused, so the card screen gets the same extras and its
        // result can be routed back to the tab.
        Intent request = shadowOf(main).getNextStartedActivity();
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class, request).setup().get();
        Events events = new Events();
        ((CheckBox) card.findViewById(R.id.ck_agreement)).setChecked(true);
        // This card number differs from the accepted one only in its last digit, and the backend
        // refuses it.
        fill(card, "张三", "110101199003071233", "6222020200112233445", "13800138001");
        submit(card);
        // The refusal comes back from a network thread, so the test idles until its toast shows.
        idleUntil("the refusal", () -> "银行卡号有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        fill(card, "张三", "110101199003071233", "6222020200112233446", "13800138001");
        submit(card);
        // Success finishes the screen, so isFinishing marks the end of the backend round trip.
        idleUntil("the card to be accepted", card::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        // The stored bank label ends with the accepted card's last four digits.
        assertEquals("储蓄卡(尾号3446)", PreDataUtils.getBankStr(app));
        assertEquals(1, PreDataUtils.getAuthBank(app));
        // The expected list holds only code 8, the verification-changed event.
        assertEquals(asList("8"), events.posted);
        ShadowActivity shadow = shadowOf(card);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shownTexts(main.findViewById(R.id.tv_add_card)).contains("已通过"));
        // Handing the OK result back to the tab makes the tab start the phone step.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(AddPhoneActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
