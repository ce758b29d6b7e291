/*
 * Tests the my tab of MainActivity. The logged-in test stores a phone and verification results in
 * preferences before building the screen. It then checks the masked phone, the passed marks and
 * where each row leads. The logged-out test checks that verification rows refuse steps taken out
 * of order. myTab and fragment are shared with other tests.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.my.activity.AddCardActivity;
import com.syrirel.loan.modules.my.activity.ExamineActivity;
import com.syrirel.loan.modules.my.activity.PromoteActivity;
import com.syrirel.loan.modules.my.activity.SesameActivity;
import com.syrirel.loan.modules.my.activity.SettingActivity;
import com.syrirel.loan.modules.my.activity.WithdrawalsListActivity;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my tab's phone, verification states and rows, and the checks its rows make. */
public class MyTabTest extends AppTestCase {

    /** The main screen with the my tab picked. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_my));
        return main;
    }

    static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab_my");
    }

    /**
     * Returns the class name of the activity a row starts, or the latest toast when it starts
     * none. getNextStartedActivity hands each intent out once, so every click is checked on its
     * own. A row that neither starts nor toasts would return an older toast.
     */
    private static String clickRow(MainActivity main, int id) {
        click(fragment(main).getView().findViewById(id));
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
    }

    @Test
    public void loggedInShowsPhoneStatesAndOpensRows() {
        Application app = RuntimeEnvironment.getApplication();
        PreDataUtils.setLogin(app, true);
        PreDataUtils.setUsers(app, "13812345678");
        // A stored sesame score of 600 is enough for the identity row to show passed.
        PreDataUtils.setAuthAli(app, 600);
        PreDataUtils.setAuthPhone(app, 1);
        PreDataUtils.setAuthBank(app, 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = myTab();
        assertTrue(fragment(main).isVisible());
        // The phone is masked, keeping the first three and last four digits and starring the
        // middle four.
        assertEquals("138****5678", text(main, R.id.tv_phone));
        for (int id : new int[]{R.id.tv_add_identity, R.id.tv_add_phone, R.id.tv_add_card}) {
            assertTrue(shownTexts(main.findViewById(id)).contains("已通过"));
        }
        assertEquals(NoticeActivity.class.getName(), clickRow(main, R.id.tv_notice));
        assertEquals(SesameActivity.class.getName(), clickRow(main, R.id.tv_add_sesame));
        assertEquals(PromoteActivity.class.getName(), clickRow(main, R.id.tv_promote));
        assertEquals(ExamineActivity.class.getName(), clickRow(main, R.id.tv_examine));
        assertEquals(WithdrawalsListActivity.class.getName(), clickRow(main, R.id.tv_withdrawals));
        assertEquals(SettingActivity.class.getName(), clickRow(main, R.id.tv_setting));
        // Rows already verified toast a notice instead of opening their screen.
        assertEquals("您已通过银行卡认证无需重复认证", clickRow(main, R.id.tv_add_card));
        assertEquals("您已通过手机认证无需重复认证", clickRow(main, R.id.tv_add_phone));
    }

    @Test
    public void verificationRowsRefuseOutOfOrderSteps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        MainActivity main = myTab();
        // Logged out, there is no phone and no passed marks.
        assertEquals("", text(main, R.id.tv_phone));
        assertFalse(shownTexts(fragment(main).getView()).contains("已通过"));
        // The steps go in order identity, card, phone: the card row needs identity, and the phone
        // row needs the card.
        assertEquals("您还未通过身份认证", clickRow(main, R.id.tv_add_card));
        assertEquals("您还未通过银行卡认证", clickRow(main, R.id.tv_add_phone));
        // The identity row needs a login. Its refusal arrives asynchronously, so the test waits
        // for the toast.
        click(main.findViewById(R.id.tv_add_identity));
        idleUntil("the refusal of the logged-out member", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Setting only the sesame score unlocks the card row, which shows that the card row's
        // check reads that score.
        PreDataUtils.setAuthAli(app, 600);
        assertEquals(AddCardActivity.class.getName(), clickRow(main, R.id.tv_add_card));
    }
}
