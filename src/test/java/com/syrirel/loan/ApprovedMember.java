package com.syrirel.loan;

import android.content.Context;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A member the backend has approved (limit 3000 for 138 numbers), with the app logged in as it. */
final class ApprovedMember {
    final String phone;
    final String token;

    ApprovedMember(String phone) throws Exception {
        this.phone = phone;
        token = AppTestCase.backendLogin(phone);
        JsonObject face = AppTestCase.backend("auth/identity", token, "authType", "1").getAsJsonObject("data");
        AppTestCase.backend("auth/identity", token, "authType", "2", "ticketId", face.get("ticketId").getAsString(),
                "token", face.get("token").getAsString());
        String url = AppTestCase.backend("auth/zmcert", token).getAsJsonObject("data").get("url").getAsString();
        Matcher uid = Pattern.compile("getZMCertSuccess\\('(\\w+)'")
                .matcher(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
        uid.find();
        AppTestCase.backend("auth/zmf", token, "success", uid.group(1));
        AppTestCase.backend("auth/bank", token, "realName", "张三", "idNum", "110101199003071233",
                "bankNo", "6222020200112233446", "mobile", phone);
        AppTestCase.backend("auth/phone", token, "authType", "1", "realName", "张三", "mobile", phone,
                "servicePwd", "123456", "contactOneName", "李四", "contactOnePhone", "13700000001",
                "contactTwoName", "王五", "contactTwoPhone", "13700000002");
        AppTestCase.backend("auth/phone", token, "authType", "2", "checkCode", AppTestCase.server.lastCarrierCode(phone));
        Context app = RuntimeEnvironment.getApplication();
        GlobalToken.updateToken(token);
        PreDataUtils.setLogin(app, true);
        PreDataUtils.setUsers(app, phone);
    }

    /** Whether the list under that layout has stopped loading more (a page past its end came back). */
    static boolean listEnded(SmartRefreshLayout layout) {
        try {
            Field finished = SmartRefreshLayout.class.getDeclaredField("loadmoreFinished");
            finished.setAccessible(true);
            return finished.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a loan on rule 1 (7 days) and returns its record id (the newest in the list). */
    int borrow(int amount) throws Exception {
        AppTestCase.backend("clon/give", token, "clonNum", "" + amount, "purpose", "旅游", "ruleId", "1", "type", "1");
        return AppTestCase.backend("clon/home", token, "page", "1").getAsJsonObject("data").getAsJsonArray("clonInfo")
                .get(0).getAsJsonObject().get("recordId").getAsInt();
    }
}
