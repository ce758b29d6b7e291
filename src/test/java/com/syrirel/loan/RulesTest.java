/*
 * Checks the rules the screens rest on. These are the loan terms MyAllDataUtils builds from login
 * state and stored rules, its audit step texts, and the toasts for a failing, unparsable or
 * unreachable server. They also include DateUtils' formats and ExpressionUtil's phone check.
 * rules() parses rule JSON through MemberData, as a server answer would be parsed.
 */
package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.ExpressionUtil;
import com.syrirel.loan.common.utils.MyAllDataUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.weight.CarouselPicker;
import com.syrirel.loan.modules.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The rules the screens rest on: loan terms from stored rules, audit steps, error texts, dates, phone format. */
public class RulesTest extends AppTestCase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static List<MemberData.DataBean.RuleInfoBean> rules(String json) {
        return new Gson().fromJson(json, MemberData.class).getData().getRuleInfo();
    }

    private List<String> terms() {
        List<String> texts = new ArrayList<>();
        for (CarouselPicker.PickerItem item : MyAllDataUtils.getBorrowDate(ctx)) {
            texts.add(item.getText());
        }
        return texts;
    }

    @Test
    public void termsByLoginAndStoredRulesAndAuditSteps() {
        // Logged out, the fixed terms 07天 and 14天 are shown. Logged in with no stored rules, there
        // are none.
        assertEquals(asList("07天", "14天"), terms());
        PreDataUtils.setLogin(ctx, true);
        assertTrue(terms().isEmpty());
        PreDataUtils.setRule(ctx, rules("{data:{ruleInfo:[{displayNum:7,displayUnit:'天'},{displayNum:1,displayUnit:'月'}]}}"));
        PreDataUtils.setRule(ctx, new ArrayList<MemberData.DataBean.RuleInfoBean>()); // leaves the stored rules
        // Each stored rule becomes displayNum followed by displayUnit with no zero padding, so 7
        // gives 7天, unlike the logged-out 07天.
        assertEquals(asList("7天", "1月"), terms());

        String sent = "信息已提交，等待系统审核";
        assertEquals(asList(sent, "正在审核中"), MyAllDataUtils.getState(0));
        assertEquals(asList(sent, "正在审核中", "审核通过"), MyAllDataUtils.getState(1));
        assertEquals(asList(sent, "正在审核中", "根据综合评定结果，您本次提交的认证信息未能通过审核，敬请谅解"),
                MyAllDataUtils.getState(2));
        // An audit state past 2 has no steps.
        assertTrue(MyAllDataUtils.getState(3).isEmpty());
    }

    @Test
    public void networkServerAndParseErrors() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer stub = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.createContext("/", exchange -> {
            // Paths under /broken/ answer 500, all others 200. Both send the body [], which gives
            // 数据解析错误 in the 200 case.
            boolean broken = exchange.getRequestURI().getPath().startsWith("/broken/");
            byte[] body = "[]".getBytes();
            exchange.sendResponseHeaders(broken ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        stub.start();
        String root = "http://127.0.0.1:" + stub.getAddress().getPort() + "/";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.<TextView>findViewById(R.id.ed_phone).setText("13800138000");
        try {
            // Order matters: the stub is stopped only before the last case, so the first two reach
            // it and the last finds nothing listening.
            for (String[] kind : new String[][]{{root + "broken/", "服务器错误(500)"}, {root, "数据解析错误"},
                    {root, "网络连接失败，请检查网络"}}) {
                if (kind[1].startsWith("网络")) {
                    stub.stop(0);
                }
                // Each case points loan.base_url at the stub before tapping tv_code. The finally
                // block restores server.baseUrl() for the tests that follow.
                System.setProperty("loan.base_url", kind[0]);
                click(a.findViewById(R.id.tv_code));
                idleUntil(kind[1], () -> kind[1].equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            System.setProperty("loan.base_url", server.baseUrl());
        }
    }

    @Test
    public void datesAndPhoneFormat() {
        assertEquals("2020-01-02 03:04:05", DateUtils.dateToStrYMDHMS(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime()));
        // 23:59 on 2 January still gives 2020-01-02, so the date comes out in the zone the
        // calendar was built in.
        assertEquals("2020-01-02", DateUtils.timeToStrYMD(new GregorianCalendar(2020, 0, 2, 23, 59).getTimeInMillis()));
        assertTrue(DateUtils.NowDate().startsWith(LocalDate.now().toString() + " "));
        assertTrue(DateUtils.NowDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(LocalDate.now().plusDays(7).toString(), DateUtils.timeToStrYMD(DateUtils.getSomeDay(7).getTime()));

        assertTrue(ExpressionUtil.isMobileNO("13800138000"));
        // Ten digits fail, and so do eleven digits that start with 12.
        assertFalse(ExpressionUtil.isMobileNO("1380013800"));
        assertFalse(ExpressionUtil.isMobileNO("12800138000"));
    }
}
