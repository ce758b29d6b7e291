/*
 * Binds a list of payment options, with each row showing the option's icon, its name and a
 * selection mark driven by the item's selected flag.
 */
package com.syrirel.loan.modules.repay.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.PayAdapterData;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayAdapterData, BaseViewHolder> {

    public PayAdapter(@Nullable List<PayAdapterData> data) {
        super(R.layout.item_pay, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PayAdapterData item) {
        helper.setImageResource(R.id.img_payicon, item.getImg());
        helper.setText(R.id.tv_content, item.getName());
        ImageView img_isSelect = helper.getView(R.id.img_isSelect);
        // The mark follows the item's flag through the view's selected state, so whatever the view
        // shows when selected marks the chosen option.
        img_isSelect.setSelected(item.isSelected());
    }
}
