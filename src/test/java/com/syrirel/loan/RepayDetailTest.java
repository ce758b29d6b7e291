/*
 * Checks the repay detail screen for one loan: the figures it shows, and the repay button that
 * opens PaymentActivity for the same record. The button is disabled both by event 6 on the open
 * screen and by a confirmed payment on a newly opened screen. open() builds the screen from a
 * record id and waits for the amount to load.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrirel.loan.modules.repay.activity.PaymentActivity;
import com.syrirel.loan.modules.repay.activity.RepayDetailActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;

/** The repay detail screen. */
public class RepayDetailTest extends AppTestCase {

    private static RepayDetailActivity open(int recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepayDetailActivity.class)
                .putExtra("recordId", "" + recordId);
        RepayDetailActivity detail = Robolectric.buildActivity(RepayDetailActivity.class, intent).setup().get();
        // The amount text stays empty until the server answers, so a non-empty amount marks the
        // load as done.
        idleUntil("the loan", () -> text(detail, R.id.tv_money_repay).length() > 0);
        return detail;
    }

    @Test
    public void showsTheLoanAndRepaysItUntilRepaid() throws Exception {
        ApprovedMember member = new ApprovedMember("13800000033");
        int loan = member.borrow(1000);
        RepayDetailActivity detail = open(loan);
        String due = LocalDate.now().plusDays(7).toString();
        // For a 1000 loan over 7 days, interest 3.5 and service fee 20.0 leave 976.5 paid out
        // (1000 - 3.5 - 20.0). The full 1000.0 is due by the end of the day seven days from now.
        assertEquals(Arrays.asList("还款详情", "应还金额(元)", "￥1000.0", "借款用途", "旅游", "借款金额", "1000.0元",
                "借款期限", "7天", "利息", "3.5元", "服务费", "20.0元", "实际到账", "976.5元", "逾期费", "0.0元",
                "滞纳金", "0.0元", "应还总额", "1000.0元", "还款日期", due + " 23:59:59前", "订单号"),
                shownTexts(detail.getWindow().getDecorView()).subList(0, 24));
        assertTrue(detail.findViewById(R.id.btn_repay).isEnabled());
        click(detail.findViewById(R.id.btn_repay));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + loan, next.getStringExtra("recordId"));
        EventBus.getDefault().post(new BaseEvent(6));
        assertFalse(detail.findViewById(R.id.btn_repay).isEnabled());

        server.confirmPayment(loan);
        assertFalse(open(loan).findViewById(R.id.btn_repay).isEnabled());
    }
}
