package com.syrirel.loan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.sun.net.httpserver.HttpServer;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.ExpressionUtil;
import com.syrirel.loan.common.utils.MyAllDataUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.SpanUtils;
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

/** The rules the jobs rest on: stored prefs, fixed lists, spans, error texts, dates, phone format. */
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
    public void prefsDefaultsAndRuleRoundTrip() {
        assertEquals(-1, PreDataUtils.getLoanLimit(ctx));
        assertEquals("", PreDataUtils.getUsers(ctx));
        assertFalse(PreDataUtils.IsLogin(ctx));
        PreDataUtils.setRule(ctx, new ArrayList<MemberData.DataBean.RuleInfoBean>());
        assertTrue(PreDataUtils.getRule(ctx).isEmpty());
        PreDataUtils.setRule(ctx, rules("{data:{ruleInfo:[{ruleId:1,displayNum:7,displayUnit:'天',accrual:0.18},"
                + "{ruleId:2,displayNum:14,displayUnit:'天',serviceCharge:0.03,lateFee:30}]}}"));
        PreDataUtils.setRule(ctx, new ArrayList<MemberData.DataBean.RuleInfoBean>());
        List<MemberData.DataBean.RuleInfoBean> stored = PreDataUtils.getRule(ctx);
        assertEquals(2, stored.size());
        assertEquals("1 7天 0.18 2 0.03 30.0", stored.get(0).getRuleId() + " " + stored.get(0).getDisplayNum()
                + stored.get(0).getDisplayUnit() + " " + stored.get(0).getAccrual() + " " + stored.get(1).getRuleId()
                + " " + stored.get(1).getServiceCharge() + " " + stored.get(1).getLateFee());
    }

    @Test
    public void fixedListsAndTermsByLogin() {
        List<String> rows = MyAllDataUtils.getMyItemData();
        assertEquals(asList(9, "身份认证", "设置"), asList(rows.size(), rows.get(0), rows.get(8)));
        assertEquals("支付宝", MyAllDataUtils.getPayData().get(0).getName());
        assertEquals(1, MyAllDataUtils.getPayData().size());

        assertEquals(asList("07天", "14天"), terms());
        PreDataUtils.setLogin(ctx, true);
        assertTrue(terms().isEmpty());
        PreDataUtils.setRule(ctx, rules("{data:{ruleInfo:[{displayNum:7,displayUnit:'天'},{displayNum:1,displayUnit:'月'}]}}"));
        assertEquals(asList("7天", "1月"), terms());

        String sent = "信息已提交，等待系统审核";
        assertEquals(asList(sent, "正在审核中"), MyAllDataUtils.getState(0));
        assertEquals(asList(sent, "正在审核中", "审核通过"), MyAllDataUtils.getState(1));
        assertEquals(asList(sent, "正在审核中", "根据综合评定结果，您本次提交的认证信息未能通过审核，敬请谅解"),
                MyAllDataUtils.getState(2));
        assertTrue(MyAllDataUtils.getState(3).isEmpty());
    }

    @Test
    public void agreementSpan() {
        QMUITouchableSpan span = new QMUITouchableSpan(0, 0, 0, 0) {
            @Override
            public void onSpanClick(View widget) {
            }
        };
        SpannableString text = SpanUtils.setAgreement("我同意《协议》了", "《协议》", span);
        assertEquals(asList(1, 3, 7), asList(text.getSpans(0, text.length(), Object.class).length,
                text.getSpanStart(span), text.getSpanEnd(span)));
        assertEquals(0, SpanUtils.setAgreement("同意条款", "《协议》", span).getSpans(0, 4, Object.class).length);
    }

    @Test
    public void networkServerAndParseErrors() throws Exception {
        HttpServer stub = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.createContext("/", exchange -> {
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
            for (String[] kind : new String[][]{{root + "broken/", "服务器错误(500)"}, {root, "数据解析错误"},
                    {root, "网络连接失败，请检查网络"}}) {
                if (kind[1].startsWith("网络")) {
                    stub.stop(0);
                }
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
        assertEquals("2020-01-02", DateUtils.timeToStrYMD(new GregorianCalendar(2020, 0, 2, 23, 59).getTimeInMillis()));
        assertTrue(DateUtils.NowDate().startsWith(LocalDate.now().toString() + " "));
        assertTrue(DateUtils.NowDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(LocalDate.now().plusDays(7).toString(), DateUtils.timeToStrYMD(DateUtils.getSomeDay(7).getTime()));

        assertTrue(ExpressionUtil.isMobileNO("13800138000"));
        assertFalse(ExpressionUtil.isMobileNO("1380013800"));
        assertFalse(ExpressionUtil.isMobileNO("12800138000"));
    }
}
