/*
 * Opens the audit progress screen for members in different audit states. It checks the timeline
 * texts and the text colour of the last row, which is green-or-red style success or failure,
 * against the member info the screen loads.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.my.activity.ExamineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The audit progress timeline drawn from member info. */
public class ExamineTest extends AppTestCase {

    /**
     * Waits until the screen has stored the expected audit status, which shows that member info
     * arrived. It then measures the list and lays it out at 1080×1920 so that child rows exist for
     * getChildAt.
     */
    private static RecyclerView timeline(int auditStatus) {
        ExamineActivity examine = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        idleUntil("member info", () -> PreDataUtils.getStateAudit(examine) == auditStatus);
        RecyclerView list = examine.findViewById(R.id.recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int lastRowColor(RecyclerView list) {
        // The last laid-out row's content colour tells success from failure.
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content)).getCurrentTextColor();
    }

    @Test
    public void approvedMemberSeesTheApprovedTimeline() throws Exception {
        new ApprovedMember("13800138010");
        RecyclerView list = timeline(1);
        assertEquals(Arrays.asList("信息已提交，等待系统审核", "正在审核中", "审核通过"), shownTexts(list));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ContextCompat.getColor(app, R.color.examineSuccess), lastRowColor(list));
        assertEquals(3000, PreDataUtils.getLoanLimit(app));
        assertEquals(1, PreDataUtils.getAuthPhone(app));
    }

    @Test
    public void refusedAndUnverifiedMembers() throws Exception {
        IdentityTest.loggedIn("13800138011");
        // A logged-in member with no verification has audit status 3. Their timeline holds only
        // the empty-data string.
        List<String> empty = shownTexts(timeline(3));
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.empty_data)), empty);
        // A member verified with this other identity number is refused. Their audit status becomes
        // 2, and the third row shows the refusal text.
        AddPhoneTest.verifiedMember("13800138012", "110101201501011233");
        RecyclerView list = timeline(2);
        assertEquals("根据综合评定结果，您本次提交的认证信息未能通过审核，敬请谅解", shownTexts(list).get(2));
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.examineFail), lastRowColor(list));
    }
}
