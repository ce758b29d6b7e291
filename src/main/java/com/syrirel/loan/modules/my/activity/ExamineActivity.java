/*
 * Shows the audit-progress steps for the current member. initView sets up an empty list with an
 * empty-state view and asks the presenter for member info. The presenter answers through member()
 * or requestFail(). member() saves the audit status, the loan limit and remaining amount, and four
 * auth flags through PreDataUtils, then fills the list from MyAllDataUtils.getState for that
 * status. requestFail() shows the message as a toast.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.syrirel.loan.R;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.MyAllDataUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.my.adapter.ExamineAdapter;
import com.syrirel.loan.modules.my.contract.ExamineContract;
import com.syrirel.loan.modules.my.presenter.ExaminePresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

public class ExamineActivity extends MVPBaseTitleActivity<ExamineContract.View, ExaminePresenter> implements ExamineContract.View {

 @BindView(R.id.recycle)
  RecyclerView recycle;

    ExamineAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_examine;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComing(BaseEvent event) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        qmuiTopBar.setTitle("审核进度");
        // The adapter starts with no data, so the empty view stays visible until member() supplies
        // the steps.
        mAdapter=new ExamineAdapter(null);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is inflated with a null parent, so any layout params on the root of
        // recycle_empty are not applied.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_empty,null));
        recycle.setAdapter(mAdapter);
        // The request is sent only after the adapter is attached, so member() always has a list to
        // fill.
        mPresenter.getMemberInfo();
    }


    public static void startActivity(Context context){
        Intent intent=new Intent(context,ExamineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void member(MemberData memberData) {
        PreDataUtils.setStateAudit(getContext(),memberData.getData().getMemberInfo().getAuditStatus());
        // The cast narrows each value to int before it is stored, dropping any fractional part.
        PreDataUtils.setLoanLimit(getContext(), (int) memberData.getData().getMemberInfo().getLoanLimit());
        PreDataUtils.setLoanRemaining(getContext(), (int) memberData.getData().getMemberInfo().getLoanRemaining());
        PreDataUtils.setAuthId(getContext(),memberData.getData().getMemberInfo().getIdentityAuth());
        PreDataUtils.setAuthPhone(getContext(),memberData.getData().getMemberInfo().getPhoneAuth());
        PreDataUtils.setAuthBank(getContext(),memberData.getData().getMemberInfo().getBankAuth());
        PreDataUtils.setAuthAli(getContext(),memberData.getData().getMemberInfo().getAliAuth());
        // Comparing this Integer with 3 unboxes it, so a null status throws NullPointerException.
        Integer auditStatus=memberData.getData().getMemberInfo().getAuditStatus();
        // When the status is 3 the list keeps its current contents, which on first load is the
        // empty view.
        if(auditStatus!=3){
            mAdapter.setNewData(MyAllDataUtils.getState(auditStatus));
            mAdapter.setState(auditStatus);
        }
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }
}
