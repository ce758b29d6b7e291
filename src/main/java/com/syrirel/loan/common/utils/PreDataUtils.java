/*
 * Gives named, typed access to values the app keeps in SharedPreferences through PreferenceUtil:
 * location, login flag, user data, loan limits, verification and audit states, the notification
 * flag, a bank string and the server's borrowing rules. Each setter and getter pair writes and
 * reads one fixed key, so both must use the same key text. Missing values come back as
 * PreferenceUtil's defaults: -1 for ints, "" for strings and false for booleans. Lists of objects
 * are kept as one JSON array string per key through Gson.
 */
package com.syrirel.loan.common.utils;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syrirel.loan.common.data.MemberData;

import java.util.ArrayList;
import java.util.List;

public class PreDataUtils extends PreferenceUtil {

    /**
     * 缓存获取用户定位省
     */
    public static void setProvince(Context context, String LocationProvince) {
        putString(context, "LocationProvince", LocationProvince);
    }

    public static String getProvince(Context context) {
        return getString(context, "LocationProvince");
    }

    /**
     * 缓存获取用户定位市
     */
    public static void setCity(Context context, String LocationCity) {
        putString(context, "LocationCity", LocationCity);
    }

    public static String getCity(Context context) {
        return getString(context, "LocationCity");
    }

    /**
     * 缓存获取用户定位详细地址
     */
    public static void setAdress(Context context, String adress) {
        putString(context, "adress", adress);
    }

    public static String getAdress(Context context) {
        return getString(context, "adress");
    }


    /**
     * 缓存用户登录状态
     */
    public static void setLogin(Context context, boolean isLogin) {
        putBoolean(context, "isLogin", isLogin);
    }

    public static boolean IsLogin(Context context) {
        // Returns false when the key was never written, so a fresh install counts as logged out.
        return getBoolean(context, "isLogin");
    }

    /**
     * 用户数据
     */
    public static void setUsers(Context context, String users) {
        putString(context, "users", users);
    }

    public static String getUsers(Context context) {
        return getString(context, "users");
    }

    /**
     * 借款额度
     */
    public static void setLoanLimit(Context context, int loanLimit) {
        // Int values that were never set read back as -1, so callers can tell "never stored" apart
        // from 0.
        putIng(context, "loanLimit", loanLimit);
    }

    public static int getLoanLimit(Context context) {
        return getInt(context, "loanLimit");
    }

    /**
     * 剩余借款额度
     */
    public static void setLoanRemaining(Context context, int loanRemaining) {
        putIng(context, "loanRemaining", loanRemaining);
    }

    public static int getLoanRemaining(Context context) {
        return getInt(context, "loanRemaining");
    }

    /**
     * 身份认证
     */
    public static void setAuthId(Context context, int identityAuth) {
        putIng(context, "identityAuth", identityAuth);
    }

    public static int getAuthId(Context context) {
        return getInt(context, "identityAuth");
    }

    /**
     * 手机认证
     */
    public static void setAuthPhone(Context context, int phoneAuth) {
        putIng(context, "phoneAuth", phoneAuth);
    }

    public static int getAuthPhone(Context context) {
        return getInt(context, "phoneAuth");
    }

    /**
     * 银行卡认证
     */
    public static void setAuthBank(Context context, int bankAuth) {
        putIng(context, "bankAuth", bankAuth);
    }

    public static int getAuthBank(Context context) {
        return getInt(context, "bankAuth");
    }

    /**
     * ali认证
     */
    public static void setAuthAli(Context context, int aliAuth) {
        putIng(context, "aliAuth", aliAuth);
    }

    public static int getAuthAli(Context context) {
        return getInt(context, "aliAuth");
    }

    /**
     * 设置审核状态
     */
    public static void setStateAudit(Context context, int auditStatus) {
        // The key text is "uditStatus", and getStateAudit reads the same text; any other code that
        // reads this value must use it exactly.
        putIng(context, "uditStatus", auditStatus);
    }

    public static int getStateAudit(Context context) {
        return getInt(context, "uditStatus");
    }

    /**
     * 通知状态
     */
    public static void setNotication(Context context, boolean isNotication) {
        putBoolean(context, "isNotication", isNotication);
    }

    public static boolean getNotication() {
        // Takes no Context and reads through GlobalConfig.context, which is used only if the
        // shared SharedPreferences handle has not been opened yet.
        return getBoolean(GlobalConfig.context, "isNotication");
    }

    public static void setBankStr(Context context, String bankStr) {
        putString(context, "bankstr", bankStr);
    }

    public static String getBankStr(Context context) {
        return getString(context, "bankstr");
    }

    /**
     * 服务器借款规则
     *
     * @param context
     * @param ruleInfoList
     */
    public static void setRule(Context context, List<MemberData.DataBean.RuleInfoBean> ruleInfoList) {
        // Stores the rules under "rule", which getRule, and through it
        // MyAllDataUtils.getBorrowDate, reads back.
        setObjList(context, ruleInfoList, "rule");

    }
    public static List<MemberData.DataBean.RuleInfoBean> getRule(Context context) {
        return getObjList(context, "rule", MemberData.DataBean.RuleInfoBean.class);
    }

    /**
     * list数据转Json对象保存到sp中
     * @param context
     * @param datalist
     * @param key
     * @param <T>
     */
    public static <T> void setObjList(Context context, List<T> datalist, String key) {
        // Returns without writing for a null or empty list, so an older stored list is kept rather
        // than cleared.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        putString(context,key,strJson);
    }

    /**
     * 获取保存的数据list
     * @param context
     * @param key
     * @param clazz
     * @param <T>
     */
    public static <T> List<T> getObjList(Context context, String key, Class<T> clazz){
        List<T> datalist=new ArrayList<>();
        // A missing key reads as "", which gives an empty, non-null list.
        String strJson = getString(context,key);
        if (StrUtils.isEmptyOrNull(strJson) || strJson.equals("")) {
            return datalist;
        }
        // The text must be a JSON array, as setObjList writes it. Each element is decoded
        // separately into clazz with its own Gson, so the result holds clazz objects rather than
        // Gson's generic maps.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (final JsonElement elem : array) {
            datalist.add(new Gson().fromJson(elem, clazz));
        }
        return datalist;
    }
}
