/*
 * Drives the apply-money screen under Robolectric against the test backend. The first test stores
 * an approved member's remaining limit and loan rules from a member-info call, then opens the
 * screen with state 1. It checks the fee preview for a typed amount, the fill-all link and each
 * form check in turn, then submits and reads the new loan back from the backend. The second test
 * opens the screen with state 0 and no stored rules, and checks that cancelling the resulting
 * dialog finishes the activity.
 */
package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.ApplyMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Fee preview, "all", the form's checks, submit; no rules closes the screen. */
public class ApplyMoneyTest extends AppTestCase {

    /**
     * For each view id, keeps only the last text shownTexts finds under that view, in the order
     * the ids are given. A view showing a label and then "1000元" yields "1000元". A view that shows
     * no text throws IndexOutOfBoundsException.
     */
    private static List<String> right(ApplyMoneyActivity a, int... ids) {
        List<String> values = new ArrayList<>();
        for (int id : ids) {
            List<String> texts = shownTexts(a.findViewById(id));
            values.add(texts.get(texts.size() - 1));
        }
        return values;
    }

    @Test
    public void previewChecksAndSubmit() throws Exception {
        String token = new ApprovedMember("13800138000").token;
        MemberData info = new Gson().fromJson(backend("member/info", token), MemberData.class);
        Context ctx = RuntimeEnvironment.getApplication();
        // The screen takes its limit and rules from these stored preferences, so they must be
        // written before the activity is built. The remaining limit is cast to int here.
        PreDataUtils.setLoanRemaining(ctx, (int) info.getData().getMemberInfo().getLoanRemaining());
        PreDataUtils.setRule(ctx, info.getData().getRuleInfo());
        ApplyMoneyActivity a = Robolectric.buildActivity(ApplyMoneyActivity.class,
                new Intent(ctx, ApplyMoneyActivity.class).putExtra("state", 1)).setup().get();
        EditText money = a.findViewById(R.id.ed_money);
        EditText purpose = a.findViewById(R.id.ed_purpose);

        money.setText("1000");
        // The arrival amount is the borrowed amount less interest and service fee: 1000 − 7.0 −
        // 30.0 = 963.0. The repay row shows the full 1000.
        assertEquals(asList("1000元", "14天", "7.0元", "30.0元", "963.0元", "0.5%每天", "30.0元/笔", "1000元"),
                right(a, R.id.tv_money_borrow, R.id.tv_date, R.id.tv_interest, R.id.tv_money_service,
                        R.id.tv_money_arrival, R.id.tv_money_overdue, R.id.tv_money_latefee, R.id.tv_money_repay));
        // The check only compares the start of the text, which must be today's ISO date plus the
        // 14-day term.
        assertTrue(right(a, R.id.tv_repay_date).get(0).startsWith(LocalDate.now().plusDays(14).toString()));
        // The all link fills in the whole remaining limit, which is 3000 for this fresh member,
        // and the borrow row follows it.
        click(a.findViewById(R.id.tv_all));
        assertEquals("3000", money.getText().toString());
        assertEquals(asList("3000元"), right(a, R.id.tv_money_borrow));

        // Each row holds an amount, a purpose and the toast expected. Each check is reached only
        // when the fields before it pass: an empty amount, 99 below the 100 minimum, a missing
        // purpose, then the agreement left unticked.
        String[][] checks = {{"", "", "请输入借款金额"}, {"99", "", "提现金额不得小于100元"},
                {"1000", "", "请输入借款用途"}, {"1000", "旅游", "请勾选用户协议"}};
        for (String[] check : checks) {
            money.setText(check[0]);
            purpose.setText(check[1]);
            click(a.findViewById(R.id.btn_borrow));
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
        }
        // The button reads as disabled while the agreement is unticked, yet the clicks above still
        // reached its checks.
        assertFalse(a.findViewById(R.id.btn_borrow).isEnabled());
        a.<CheckBox>findViewById(R.id.ck_agreement).setChecked(true);
        // Counting toasts before the submit proves it shows exactly one toast, the success text,
        // and not an error as well.
        int toasts = ShadowToast.shownToastCount();
        click(a.findViewById(R.id.btn_borrow));
        // The submit is asynchronous, and the activity finishing is the sign that the backend
        // accepted it.
        idleUntil("the application to be accepted", a::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A far-future time and page 1 list the member's loans. The member had none before, so
        // entry 0 is the one just submitted.
        JsonObject loan = backend("clon/all", token, "time", "2999-01-01 00:00:00", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("clonInfo").get(0).getAsJsonObject();
        assertEquals(1000, loan.get("clonNum").getAsInt());
        JsonObject detail = backend("clon/status", token, "recordId", loan.get("recordId").getAsString())
                .getAsJsonObject("data").getAsJsonObject("clonInfo");
        // Joining the two values lets one assert check both the 14-day term and the purpose typed.
        assertEquals("14 旅游", detail.get("dueNum").getAsInt() + " " + detail.get("purpose").getAsString());
    }

    @Test
    public void noRulesDialogClosesScreen() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreDataUtils.setLogin(ctx, true);
        ApplyMoneyActivity a = Robolectric.buildActivity(ApplyMoneyActivity.class,
                new Intent(ctx, ApplyMoneyActivity.class).putExtra("state", 0)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(dialog.getWindow().getDecorView()).contains("没有获取到借款规则，请重新登录后尝试"));
        // Cancelling the dialog, rather than pressing a button, is enough. Idling the main looper
        // lets the cancel handling run and finish the screen.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
