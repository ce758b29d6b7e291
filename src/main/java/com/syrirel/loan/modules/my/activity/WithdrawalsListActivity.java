/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and automatic
 * load-more. A refresh resets the page counter to 1, stamps the current time and asks the
 * presenter for that page. Each load-more asks for the current page with the same time stamp, so
 * later pages belong to the same query. The presenter answers through getBorrowList or
 * requestFail, which close whichever indicator is open by checking whether page is still 1.
 * Tapping a row opens the withdrawal detail screen with that row's amount, status, date and order
 * id.
 */
package com.syrirel.loan.modules.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.NetUtil;
import com.syrirel.loan.modules.my.adapter.WithdrawalsAdapter;
import com.syrirel.loan.modules.my.contract.WithdrawalsListContract;
import com.syrirel.loan.modules.my.presenter.WithdrawalsListPresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

public class WithdrawalsListActivity extends MVPBaseTitleActivity<WithdrawalsListContract.View, WithdrawalsListPresenter> implements WithdrawalsListContract.View, OnRefreshListener, OnLoadmoreListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalsListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.lay_recycle)
    SmartRefreshLayout layRefresh;

    WithdrawalsAdapter mAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_withdrawals_list;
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
        qmuiTopBar.setTitle("提现列表");
        // The adapter starts with no data, and the first refresh fills it through setNewData.
        mAdapter = new WithdrawalsAdapter(null);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        layRefresh.setEnableHeaderTranslationContent(false);
        layRefresh.setEnableAutoLoadmore(true);
        layRefresh.setOnRefreshListener(this);
        layRefresh.setOnLoadmoreListener(this);
        layRefresh.setPrimaryColorsId(R.color.themeColor, R.color.white);//设置主题颜色
        // Calls onRefresh at once, so the first page loads without a user gesture.
        layRefresh.autoRefresh();

        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_empty, null));
        recycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepayListData.DataBean.ClonInfoBean data = mAdapter.getData().get(position);
                // The amount is turned into a string for the detail screen, while status, date and
                // order id pass through unchanged.
                String money = "" + data.getClonNum();
                int state = data.getClonStatus();
                String date = data.getCreateDate();
                String order = data.getOrderId();
                WithdrawalsDetailActivity.startActivity(getContext(), money, state, date, order);
            }
        });
    }

    /**
     * Page to request next. It starts at 1, returns to 1 on every refresh and rises by one only
     * after a response, so a failed load asks for the same page again.
     */
    private int page = 1;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (null != layRefresh) {
            page = 1;
            // Turns load-more back on, because getBorrowList switches it off when a response fails
            // its page check.
            layRefresh.setLoadmoreFinished(false);
            // With no network the request is skipped and the spinner is stopped at once, leaving
            // the list as it was.
            if (!NetUtil.isAvailableByPing(getContext())) {
                showToast(R.string.error_net);
                refreshLayout.finishRefresh();
            } else {
                nowtime = DateUtils.NowDate();
                mPresenter.loadBorrowList("" + page, nowtime);
            }
        }
    }

    /**
     * Time stamp taken at the last refresh and sent again with every load-more page.
     */
    private String nowtime;

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!NetUtil.isAvailableByPing(getContext())) {
            showToast(R.string.error_net);
            refreshLayout.finishLoadmore();
        } else {
            mPresenter.loadBorrowList("" + page, nowtime);
        }
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
        if (null != layRefresh) {
            // page stays 1 until the first response arrives, so it tells a failed refresh from a
            // failed load-more.
            if (1 == page) {
                layRefresh.finishRefresh();
            } else {
                layRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void getBorrowList(RepayListData data) {
        if (null != layRefresh) {
            if (1 == page) {
                layRefresh.finishRefresh(0);
            } else {
                layRefresh.finishLoadmore();
            }
            // Rows are shown only when the response's num equals its pagenow as text; otherwise
            // nothing is added and load-more stays off until the next refresh. Example: on page 1,
            // a response with num "1" and pagenow 1 replaces the list, and page then becomes 2.
            if (data.getData().getPage().getNum().equals(data.getData().getPage().getPagenow() + "")) {
                if (1 == page) {
                    mAdapter.setNewData(data.getData().getClonInfo());
                } else {
                    mAdapter.addData(data.getData().getClonInfo());
                }
            } else {
                layRefresh.setLoadmoreFinished(true);
            }
            // Runs whether or not rows were added.
            page++;
        }
    }
}
