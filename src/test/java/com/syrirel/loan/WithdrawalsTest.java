/*
 * Checks the withdrawal list and detail for a member with two loans. The list shows both, and
 * tapping the top row opens WithdrawalsDetailActivity with that withdrawal's amount, status, date
 * and order id. The expected date and order id are read from the backend's clon/all answer, so the
 * assertions do not depend on when the test runs.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syrirel.loan.modules.my.activity.WithdrawalsDetailActivity;
import com.syrirel.loan.modules.my.activity.WithdrawalsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The withdrawal list and a withdrawal's progress. */
public class WithdrawalsTest extends AppTestCase {

    @Test
    public void listOpensAWithdrawalsProgress() throws Exception {
        ApprovedMember member = new ApprovedMember("13800000066");
        member.borrow(1000);
        member.borrow(500);
        // Page 1 of clon/all lists the 500 loan first, which is the loan the top row shows.
        JsonObject newest = backend("clon/all", member.token, "page", "1").getAsJsonObject("data")
                .getAsJsonArray("clonInfo").get(0).getAsJsonObject();
        String date = newest.get("createDate").getAsString();

        WithdrawalsListActivity list = Robolectric.buildActivity(WithdrawalsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        idleUntil("the end of the list", () -> ApprovedMember.listEnded(list.findViewById(R.id.lay_recycle)));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("￥500.0", date, "已到账"), shownTexts(rows.getChildAt(0)));

        click(rows.getChildAt(0));
        // The intent the tap started is fed to a newly built detail activity, because Robolectric
        // records started activities without launching them.
        WithdrawalsDetailActivity detail = Robolectric.buildActivity(WithdrawalsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("提现进度", "提现金额", "￥500.0", "申请已到账", "提现状态", "已到账", "申请时间", date, "订单号", newest.get("orderId").getAsString()),
                shownTexts(detail.getWindow().getDecorView()));
    }
}
