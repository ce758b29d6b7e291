/*
 * Supplies fixed or stored data for lists and pickers: the labels of the "my" page items, the
 * payment options, the loan-term choices, and the step texts for a review state. Loan terms come
 * from the rules cached by PreDataUtils when the login flag is set, and two fixed terms are used
 * otherwise.
 */
package com.syrirel.loan.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syrirel.loan.R;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.data.PayAdapterData;
import com.syrirel.loan.common.weight.CarouselPicker;

import java.util.ArrayList;
import java.util.List;

public class MyAllDataUtils {
    /**
     * 我的 数据
     */
    public static List<String> getMyItemData() {
        List<String> list = new ArrayList<>();
        list.add("身份认证");
        list.add("手机认证");
        list.add("添加银行卡");
        list.add("芝麻授权");
        list.add("紧急联系人");
        list.add("信用提升(选填)");
        list.add("审核进度");
        list.add("提现进度");
        list.add("设置");
        return list;
    }

    /**
     * 支付方式
     */
    public static List<PayAdapterData> getPayData() {
        List<PayAdapterData> allDatas = new ArrayList<>();
        allDatas.add(new PayAdapterData("支付宝", R.mipmap.ic_alipay_pe, 1, true));
        return allDatas;
    }


    /**
     * 借款期限
     */
    public static List<CarouselPicker.PickerItem> getBorrowDate(Context context) {
        List<CarouselPicker.PickerItem> list = new ArrayList<>();
        // When the user is logged in but no rules are stored, getObjList returns an empty list, so
        // the picker list is empty and the fallback terms below are not used.
        if (PreDataUtils.IsLogin(context)) {
            List<MemberData.DataBean.RuleInfoBean> ruleInfoBeans = PreDataUtils.getRule(context);
            if (ruleInfoBeans != null && ruleInfoBeans.size() > 0) {
                for (int i = 0; i < ruleInfoBeans.size(); i++) {
                    // Each label is the rule's display number followed by its display unit, and
                    // every item uses text size 12 and the theme color.
                    String displayText = ruleInfoBeans.get(i).getDisplayNum() + ruleInfoBeans.get(i).getDisplayUnit();
                    list.add(new CarouselPicker.TextItem(displayText, 12, ContextCompat.getColor(context, R.color.themeColor)));
                }
            }
        } else {
            list.add(new CarouselPicker.TextItem("07天", 12, ContextCompat.getColor(context, R.color.themeColor)));
            list.add(new CarouselPicker.TextItem("14天", 12, ContextCompat.getColor(context, R.color.themeColor)));
        }
        return list;
    }

    /**
     * 状态
     *
     * @param state 0审核 1成功 2失败
     */
    public static List<String> getState(Integer state) {
        List<String> allDatas = new ArrayList<>();
        // Unboxing a null state throws NullPointerException, and any value other than 0, 1 or 2
        // matches no case and yields an empty list. For 2 the list is the two shared steps
        // followed by the rejection text.
        switch (state) {
            case 0:
                allDatas.add("信息已提交，等待系统审核");
                allDatas.add("正在审核中");
                break;
            case 1:
                allDatas.add("信息已提交，等待系统审核");
                allDatas.add("正在审核中");
                allDatas.add("审核通过");
                break;
            case 2:
                allDatas.add("信息已提交，等待系统审核");
                allDatas.add("正在审核中");
                allDatas.add("根据综合评定结果，您本次提交的认证信息未能通过审核，敬请谅解");
                break;
        }

        return allDatas;
    }


}
