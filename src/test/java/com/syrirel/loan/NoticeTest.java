/*
 * Checks the notice screen. Opening NoticeActivity clears the stored notice flag and posts event 4
 * with false. Once loaded, the list shows the titles of the member's notices.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.syrirel.loan.common.data.NoticeData;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.syrirel.loan.modules.repay.adapter.NoticeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The notice list. */
public class NoticeTest extends AppTestCase {
    @Test
    public void openingListsNoticesAndClearsTheFlag() throws Exception {
        // Borrowing as an approved member is what gives the two notices whose titles are asserted
        // at the end.
        new ApprovedMember("13800000055").borrow(1000);
        PreDataUtils.setNotication(RuntimeEnvironment.getApplication(), true);
        // Created after the flag is set, so posted is expected to hold only the event sent on
        // opening the screen.
        Events events = new Events();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertFalse(PreDataUtils.getNotication());
        assertEquals(Arrays.asList("4=false"), events.posted);

        // Waits until the list reports its end, so getData below holds every page the server sent.
        idleUntil("the end of the list", () -> ApprovedMember.listEnded(notices.findViewById(R.id.lay_recycle)));
        List<String> titles = new ArrayList<>();
        for (NoticeData.DataBean.NotificationInfoBean notice
                : ((NoticeAdapter) ((RecyclerView) notices.findViewById(R.id.recycleView)).getAdapter()).getData()) {
            titles.add(notice.getMessageTitle());
        }
        assertEquals(Arrays.asList("借款成功", "审核结果"), titles);
    }
}
