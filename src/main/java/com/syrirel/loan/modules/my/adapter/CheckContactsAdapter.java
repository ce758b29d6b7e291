/*
 * Adapter for a contact list: each ContantsData row fills item_check_contacts with its name and
 * phone number, and the list passed in is marked nullable.
 */
package com.syrirel.loan.modules.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.ContantsData;

import java.util.List;

public class CheckContactsAdapter extends BaseQuickAdapter<ContantsData, BaseViewHolder> {
    public CheckContactsAdapter(@Nullable List<ContantsData> data) {
        super(R.layout.item_check_contacts, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ContantsData data) {
        baseViewHolder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_phone, data.getPhone());
    }
}
