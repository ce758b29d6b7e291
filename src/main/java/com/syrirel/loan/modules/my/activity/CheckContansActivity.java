/*
 * Shows a list of contacts handed in by the caller and returns the one the user taps.
 * getBundleExtras reads the list under the "constact" key, and initView gives it to a
 * CheckContactsAdapter inside a divided vertical list. A tap puts the chosen item in a result
 * intent under "data", sets RESULT_OK and closes the screen, so the caller must start it for a
 * result and read that key.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.ContantsData;
import com.syrirel.loan.common.utils.recycle.HorizontalDividerItemDecoration;
import com.syrirel.loan.modules.my.adapter.CheckContactsAdapter;
import com.syrirel.loan.mvp.base.BaseEvent;
import com.syrirel.loan.mvp.base.BaseTitleActivity;

import java.util.ArrayList;

public class CheckContansActivity extends BaseTitleActivity {


    @BindView(R.id.recycle)
    RecyclerView recycle;

    private ArrayList<ContantsData> contantsData;
    private CheckContactsAdapter adapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_check_contans;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initView builds the adapter from this list, so it must be read first; the value is null
        // if the key is absent.
        contantsData = extras.getParcelableArrayList("constact");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        qmuiTopBar.setTitle("选择联系人");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        adapter = new CheckContactsAdapter(contantsData);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer-class reference is needed because the listener's parameter named
                // adapter hides the field; getData() is the list being shown, so the position
                // indexes it directly.
                ContantsData contant = CheckContansActivity.this.adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("data", contant);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }


}
