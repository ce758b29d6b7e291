/*
 * Shows each withdrawal record as a SuperTextView row, with the amount and a yuan sign at top
 * left, the creation date below it and a status label on the right.
 */
package com.syrirel.loan.modules.my.adapter;

import android.support.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.RepayListData;

import java.util.List;

public class WithdrawalsAdapter extends BaseQuickAdapter<RepayListData.DataBean.ClonInfoBean, BaseViewHolder> {

    public WithdrawalsAdapter(@Nullable List<RepayListData.DataBean.ClonInfoBean> data) {
        super(R.layout.item_withdrawals, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RepayListData.DataBean.ClonInfoBean data) {
        SuperTextView tv_super = baseViewHolder.getView(R.id.tv_super);

        String state = "";
        // Status codes map to labels: 0 under review, 1 processing, 2 credited, 3 rejected; any
        // other value leaves the label empty.
        switch (data.getClonStatus()) {
            case 0:
                state = "审核中";
                break;
            case 1:
                state = "处理中";
                break;
            case 2:
                state = "已到账";
                break;
            case 3:
                state = "已拒绝";
                break;
        }
        // Example: an amount of 500 shows as "￥500".
        tv_super.setLeftTopString("￥" + data.getClonNum()).setLeftBottomString(data.getCreateDate())
                .setRightString(state);
    }
}
