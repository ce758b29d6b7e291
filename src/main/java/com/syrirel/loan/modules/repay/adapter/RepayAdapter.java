/*
 * Binds each repayment record in a list to a row that shows its deadline, amount and status. The
 * status code picks the status text and its color, the label text and the style of the repay
 * button. The button's clicks are reported through the adapter's child click listener, so the
 * screen holding the list can react.
 */
package com.syrirel.loan.modules.repay.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.DateUtils;

import java.util.List;

public class RepayAdapter extends BaseQuickAdapter<RepayListData.DataBean.ClonInfoBean, BaseViewHolder> {

    public RepayAdapter(@Nullable List<RepayListData.DataBean.ClonInfoBean> data) {
        super(R.layout.item_repay, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RepayListData.DataBean.ClonInfoBean data) {

        // The deadline shown is the formatted pay date with the fixed end-of-day time appended.
        baseViewHolder.setText(R.id.tv_date, DateUtils.timeToStrYMD(data.getPayTime()) + " 23:59:59");
        baseViewHolder.setText(R.id.tv_repay_money, "￥" + data.getRepayNum());
        TextView tv_repay = baseViewHolder.getView(R.id.tv_repay);
        // Registers the button so its clicks reach the adapter's item child click listener
        // together with the row position.
        baseViewHolder.addOnClickListener(R.id.tv_repay);
        // Only codes 0, 1 and 2 are handled; any other value leaves the status text, label and
        // button style as they were.
        switch (data.getRepayStatus()) {
            case 0:  //待还款
                baseViewHolder.setText(R.id.tv_repay_state, "待还款");
                baseViewHolder.setTextColor(R.id.tv_repay_state, ContextCompat.getColor(mContext, R.color.text6));
                baseViewHolder.setText(R.id.tv_is_repay, "待还款");
                //布局
                tv_repay.setBackgroundResource(R.drawable.btn_oval_bule);
                tv_repay.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
                break;
            case 1: //已还款
                baseViewHolder.setText(R.id.tv_repay_state, "已还清");
                baseViewHolder.setTextColor(R.id.tv_repay_state, ContextCompat.getColor(mContext, R.color.themeGreen));
                baseViewHolder.setText(R.id.tv_is_repay, "已还清");
                //布局
                tv_repay.setBackgroundResource(R.drawable.btn_oval_grey);
                tv_repay.setTextColor(ContextCompat.getColor(mContext, R.color.ccc));
                break;
            // An overdue record also shows its day count, so one that is 3 days late reads
            // "已逾期3天", while the label and button keep the unpaid style used for status 0.
            case 2: //逾期
                baseViewHolder.setText(R.id.tv_repay_state, "已逾期" + data.getLateNum() + "天");
                baseViewHolder.setTextColor(R.id.tv_repay_state, ContextCompat.getColor(mContext, R.color.themeRed));
                baseViewHolder.setText(R.id.tv_is_repay, "待还款");
                //布局
                tv_repay.setBackgroundResource(R.drawable.btn_oval_bule);
                tv_repay.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
                break;
        }
    }
}
