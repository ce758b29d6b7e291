/*
 * Checks the repay tab on MainActivity: each loan row's state text, button and colour, the screens
 * the rows open, reloads on events 0 and 6, paging until the list ends, and the top-bar badge.
 * @BeforeClass swaps in a LoanServer whose clock is moved by shift, which is how a loan is made
 * overdue. openTab keeps the tab's view in tab, which row() uses, so openTab must run first.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.repay.adapter.RepayAdapter;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.server.LoanServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The repay tab, with the paging rule and the row states of RepayAdapter. */
public class RepayTest extends AppTestCase {
    /**
     * Milliseconds added to the server's clock in now(). The test sets it between borrows and must
     * put it back to 0 before later loans.
     */
    private static volatile long shift;
    private View tab;

    /** A backend whose clock can be moved, to make a loan overdue. */
    @BeforeClass
    public static void movableClock() {
        // The running server is stopped before the clock-moving one replaces it through useServer.
        server.stop();
        useServer(new LoanServer() {
            @Override
            protected long now() {
                return super.now() + shift;
            }
        });
    }

    private RepayAdapter openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_repay));
        tab = main.getSupportFragmentManager().findFragmentByTag("tab_repay").getView();
        return (RepayAdapter) ((RecyclerView) tab.findViewById(R.id.recycleView)).getAdapter();
    }

    /**
     * Scrolls to the row and idles the main looper so the row is laid out and bound.
     * findViewHolderForAdapterPosition returns null for a row that is still off screen.
     */
    private View row(int position) {
        RecyclerView list = tab.findViewById(R.id.recycleView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Consumes the next started activity and returns its short class name plus its recordId extra,
     * which reads null when none was set.
     */
    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("recordId");
    }

    @Test
    public void listShowsLoanStatesAndOpensTheirScreens() throws Exception {
        ApprovedMember member = new ApprovedMember("13800000011");
        // With the clock nine days back, the seven-day loan falls due two days ago, which its row
        // shows as 已逾期2天.
        shift = -9 * 24 * 3600 * 1000L;
        int overdue = member.borrow(100);
        shift = 0;
        int pending = member.borrow(100);
        int repaid = member.borrow(100);
        server.confirmPayment(repaid);

        RepayAdapter rows = openTab();
        idleUntil("three loans", () -> rows.getData().size() == 3);
        List<String> states = new ArrayList<>();
        // Only the repaid row is expected to draw its repay button in the grey of R.color.ccc.
        int grey = RuntimeEnvironment.getApplication().getColor(R.color.ccc);
        for (int i = 0; i < 3; i++) {
            View row = row(i);
            states.add(rows.getData().get(i).getRecordId() + " " + ((TextView) row.findViewById(R.id.tv_repay_state)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_is_repay)).getText() + " "
                    + (((TextView) row.findViewById(R.id.tv_repay)).getCurrentTextColor() == grey));
        }
        // The rows are listed newest first: repaid, pending, overdue.
        assertEquals(Arrays.asList(repaid + " 已还清 已还清 true", pending + " 待还款 待还款 false",
                overdue + " 已逾期2天 待还款 false"), states);

        click(row(1));
        assertEquals(".modules.repay.activity.RepayDetailActivity " + pending, started());
        click(row(1).findViewById(R.id.tv_repay));
        assertEquals(".modules.repay.activity.PaymentActivity " + pending, started());
        // A repaid row's button only toasts, so nothing is started.
        click(row(0).findViewById(R.id.tv_repay));
        assertEquals("您已还清贷款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(tab.findViewById(R.id.topbar_right_img_button));
        assertEquals(".modules.repay.activity.NoticeActivity null", started());

        for (int code : new int[] {0, 6}) {
            int loan = member.borrow(100);
            EventBus.getDefault().post(new BaseEvent(code));
            // Each event should reload the list so that the loan just borrowed is on top.
            idleUntil("the list reloaded on event " + code, () -> rows.getData().get(0).getRecordId() == loan);
        }
    }

    @Test
    public void pagesAreAppendedUntilOnePastTheEnd() throws Exception {
        ApprovedMember member = new ApprovedMember("13800000022");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Inserting at 0 keeps ids newest first, matching the list.
            ids.add(0, member.borrow(100));
        }
        RepayAdapter rows = openTab();
        RecyclerView list = tab.findViewById(R.id.recycleView);
        // Each poll scrolls to the last row so the list asks for the next page, until lay_recycle
        // reports the end.
        idleUntil("the end of the list", () -> {
            list.scrollToPosition(rows.getItemCount() - 1);
            return ApprovedMember.listEnded(tab.findViewById(R.id.lay_recycle));
        });
        List<Integer> shown = new ArrayList<>();
        for (RepayListData.DataBean.ClonInfoBean loan : rows.getData()) {
            shown.add(loan.getRecordId());
        }
        assertEquals(ids, shown);
    }

    @Test
    public void badgeFollowsTheNoticeFlagAndEvent4() {
        PreDataUtils.setNotication(RuntimeEnvironment.getApplication(), true);
        openTab();
        ViewGroup bar = tab.findViewById(R.id.qmui_topbar);
        List<Boolean> shown = new ArrayList<>();
        shown.add(badgeShown(bar));
        for (boolean flag : new boolean[] {false, true}) {
            EventBus.getDefault().post(new BaseEvent<>(4, flag));
            shown.add(badgeShown(bar));
        }
        // The flag stored before opening shows the badge. Event 4 with false hides it, and with
        // true shows it again.
        assertEquals(Arrays.asList(true, false, true), shown);
    }

    /**
     * The badge is taken to be the bar's last child. A bar whose last child is not a visible
     * QBadgeView reads as no badge.
     */
    private static boolean badgeShown(ViewGroup bar) {
        View last = bar.getChildAt(bar.getChildCount() - 1);
        return last instanceof q.rorbin.badgeview.QBadgeView && last.getVisibility() == View.VISIBLE;
    }
}
