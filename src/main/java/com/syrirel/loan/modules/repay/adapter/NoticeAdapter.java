/*
 * Fills each row of a notice list from one notification entry, putting its creation date, title
 * and content text into the item_notice layout.
 */
package com.syrirel.loan.modules.repay.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.NoticeData;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeData.DataBean.NotificationInfoBean, BaseViewHolder> {

    public NoticeAdapter(@Nullable List<NoticeData.DataBean.NotificationInfoBean> data) {
        // The list may be null; the base adapter then starts with an empty list of rows.
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoticeData.DataBean.NotificationInfoBean data) {
        baseViewHolder.setText(R.id.tv_date, data.getCreateDate());
        baseViewHolder.setText(R.id.tv_titlt, data.getMessageTitle());
        baseViewHolder.setText(R.id.tv_content, data.getMessageContent());
    }
}
