/*
 * Checks repayment through Alipay on PaymentActivity, and the WeChat order that PaymentPresenter
 * hands its view. The Alipay test relies on the PayTask stub, whose answer each test sets with
 * setTestResult. The @After method puts it back to 6001 so the next test starts unpaid. The WeChat
 * test attaches a bare view to the presenter and catches the order it passes to startWeChatData.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.syrirel.loan.common.data.PayData;
import com.syrirel.loan.modules.repay.activity.PaymentActivity;
import com.syrirel.loan.modules.repay.contract.PaymentContract;
import com.syrirel.loan.modules.repay.presenter.PaymentPresenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Paying a loan back. */
public class PaymentTest extends AppTestCase {
    @After
    public void unpaid() {
        PayTask.setTestResult("6001");
    }

    @Test
    public void alipayOrderIsPaidOnlyWhenAlipaySaysSo() throws Exception {
        int loan = new ApprovedMember("13800000044").borrow(1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("recordId", "" + loan);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        RecyclerView channels = pay.findViewById(R.id.recycle_cannel);
        // The channel list shows Alipay alone, so the pay button has only that channel to use.
        assertEquals(Collections.singletonList("支付宝"), shownTexts(channels));
        Events events = new Events();

        click(pay.findViewById(R.id.btn_pay));
        // With the default 6001 the app toasts 支付失败 and keeps the screen open. This try posts
        // nothing, since posted holds only event 6 at the end.
        idleUntil("the unpaid answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        PayTask.setTestResult("9000");
        click(pay.findViewById(R.id.btn_pay));
        idleUntil("the screen to close", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("6"), events.posted);
    }

    @Test
    public void weChatOrderFieldsReachTheView() throws Exception {
        int loan = new ApprovedMember("13800000045").borrow(1000);
        // A one-element array, because the inner class below must set the order and the wait must
        // read it, and a shared local variable would have to be effectively final.
        PayData[] order = new PayData[1];
        PaymentPresenter presenter = new PaymentPresenter();
        presenter.attachView(new PaymentContract.View() {
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void requestFail(String error) {
            }

            public void startWeChatData(PayData data) {
                order[0] = data;
            }

            public void startAliData(Map<String, String> result) {
            }
        });
        // The "2" argument is the call this test expects to be answered through startWeChatData.
        presenter.payMoney("2", "" + loan);
        idleUntil("the WeChat order", () -> order[0] != null);
        // Joining app id and package checks both fields in one assertion.
        assertEquals("YOUR_WECHAT_APP_ID Sign=WXPay", order[0].getData().getAppid() + " " + order[0].getData().getPackageX());
    }
}
