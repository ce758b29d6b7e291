/*
 * Tests MainActivity's tab bar and borrow tab. Logged out, one tab at a time is visible and
 * selected, and the borrow fragment and its carousel position survive switching away and back.
 * Pull-to-refresh does nothing and borrowing opens login. Logged in, the arc follows the remaining
 * limit through refreshes as loans are taken on the backend, and borrowing opens the apply screen.
 * Audit states other than approved give toasts instead of opening anything.
 */
package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.weight.ColorArcProgressBar;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.login.activity.LoginActivity;
import com.syrirel.loan.modules.repay.activity.ApplyMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The main screen's tabs and the borrow tab. */
public class BorrowTest extends AppTestCase {

    /**
     * TABS and TAB_IDS are parallel arrays: index i holds the fragment tag and the tab view of the
     * same tab.
     */
    private static final String[] TABS = {"tab_borrow", "tab_repay", "tab_my"};
    private static final int[] TAB_IDS = {R.id.tab_borrow, R.id.tab_repay, R.id.tab_my};

    private static Fragment tab(MainActivity m, String tag) {
        return m.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** "remaining limit title" as the arc draws it. */
    private static String arc(MainActivity m) {
        // Reads three private ColorArcProgressBar fields by reflection and joins them with single
        // spaces in the order current, max, title, for example "2500.0 3000.0 可用额度".
        try {
            Object bar = m.findViewById(R.id.barProgress);
            StringBuilder drawn = new StringBuilder();
            for (String name : new String[]{"currentValues", "maxValues", "titleString"}) {
                Field field = ColorArcProgressBar.class.getDeclaredField(name);
                field.setAccessible(true);
                drawn.append(drawn.length() > 0 ? " " : "").append(field.get(bar));
            }
            return drawn.toString();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tabsSwitchKeepingStateLoggedOut() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment borrow = tab(m, "tab_borrow");
        ViewPager picker = m.findViewById(R.id.picker_carousel);
        // Logged out, the arc shows the full 3000 of 3000 under the maximum-limit title. The terms
        // have a leading zero here ("07天"), unlike the logged-in "7天".
        assertEquals("3000.0 3000.0 最高额度", arc(m));
        assertEquals(asList("07天", "14天"), shownTexts(picker));
        // The second term is picked before switching tabs, so the later check proves the carousel
        // position survived the round trip.
        picker.setCurrentItem(1);
        // The order 1, 2, 0 ends back on the borrow tab. On each pass exactly the shown tab's
        // fragment is visible and its tab selected. The tag is passed as the assert message.
        for (int shown : new int[]{1, 2, 0}) {
            click(m.findViewById(TAB_IDS[shown]));
            for (int i = 0; i < 3; i++) {
                assertEquals(TABS[i], i == shown, tab(m, TABS[i]).isVisible());
                assertEquals(i == shown, m.findViewById(TAB_IDS[i]).isSelected());
            }
        }
        assertSame(borrow, tab(m, "tab_borrow"));
        assertEquals(1, picker.getCurrentItem());

        SmartRefreshLayout refresh = m.findViewById(R.id.lay_refresh);
        refresh.autoRefresh();
        // While logged out, a refresh request ends at once.
        assertFalse(refresh.isRefreshing());
        click(m.findViewById(R.id.btn_borrow));
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInFromMemberInfoRefreshAndBorrow() throws Exception {
        String token = new ApprovedMember("13800138000").token;
        // Rule 1, a loan of 500. Against the 3000 limit, the arc should show 2500 of 3000.
        String[] loan = {"clonNum", "500", "purpose", "旅游", "ruleId", "1", "type", "1"};
        backend("clon/give", token, loan);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("member info", () -> arc(m).equals("2500.0 3000.0 可用额度"));
        ViewPager picker = m.findViewById(R.id.picker_carousel);
        assertEquals(asList("7天", "14天"), shownTexts(picker));

        // The second loan of 500 shows only after a refresh: 3000 − 500 − 500 = 2000. The wait
        // also needs refreshing to stop, so the layout is idle before the next step.
        backend("clon/give", token, loan);
        SmartRefreshLayout refresh = m.findViewById(R.id.lay_refresh);
        refresh.autoRefresh();
        idleUntil("the refresh", () -> arc(m).equals("2000.0 3000.0 可用额度") && !refresh.isRefreshing());

        // With the second term picked, the apply screen gets state 1. That is the value
        // ApplyMoneyTest uses for its 14-day preview.
        picker.setCurrentItem(1);
        click(m.findViewById(R.id.btn_borrow));
        Intent apply = shadowOf(m).getNextStartedActivity();
        assertEquals(ApplyMoneyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("state", -1));
    }

    @Test
    public void borrowToastsByAuditState() throws Exception {
        IdentityTest.loggedIn("13900139000");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Context ctx = RuntimeEnvironment.getApplication();
        // Waiting for member info to store audit state 3 first keeps that fetch from overwriting
        // the states set below.
        idleUntil("member info", () -> PreDataUtils.getStateAudit(ctx) == 3);
        // The toasts are indexed by audit state. State 1 is never clicked here, so its slot is
        // null.
        String[] toasts = {"正在审核中，请耐心等待", null, "根据综合评定结果，您当前暂无可用额度", "请先完善认证信息"};
        for (int state : new int[]{3, 0, 2}) {
            PreDataUtils.setStateAudit(ctx, state);
            click(m.findViewById(R.id.btn_borrow));
            assertEquals(toasts[state], ShadowToast.getTextOfLatestToast());
        }
        // None of these states starts another activity.
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
