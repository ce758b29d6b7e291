/*
 * Shows a paged list of notices with pull-to-refresh and load-more. Opening the screen clears the
 * stored unread flag, posts an event, and starts a refresh. Refresh and load-more both call the
 * presenter with the page counter and a timestamp, which getNotList and requestFail then use to
 * decide which gesture to finish. The page counter goes back to 1 on refresh and moves forward
 * after each answer.
 */
package com.syrirel.loan.modules.repay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.NoticeData;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.NetUtil;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.adapter.NoticeAdapter;
import com.syrirel.loan.modules.repay.contract.NoticeContract;
import com.syrirel.loan.modules.repay.presenter.NoticePresenter;
import com.syrirel.loan.mvp.MVPBaseTitleActivity;
import com.syrirel.loan.mvp.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class NoticeActivity extends MVPBaseTitleActivity<NoticeContract.View, NoticePresenter> implements NoticeContract.View, OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.lay_recycle)
    SmartRefreshLayout layRefresh;
    NoticeAdapter mAdapter;
    /**
     * Next page to request; a value of 1 means the pending request came from a refresh.
     */
    private int page = 1;
    /**
     * Captured on each refresh and reused for load-more, so later pages ask against the same
     * moment as the first.
     */
    private String nowtime;

    @Override
    protected int bindLayout() {
        return R.layout.activity_refresh;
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
        qmuiTopBar.setTitle("消息通知");
        // Clears the unread flag and posts event code 4 with false, so other screens can update
        // their notice marker.
        PreDataUtils.setNotication(getContext(), false);
        EventBus.getDefault().post(new BaseEvent(4, false));
        mAdapter = new NoticeAdapter(null);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        layRefresh.setEnableHeaderTranslationContent(false);
        layRefresh.setEnableAutoLoadmore(true);
        layRefresh.setOnRefreshListener(this);
        layRefresh.setOnLoadmoreListener(this);
        layRefresh.setPrimaryColorsId(R.color.themeColor, R.color.white);
        // Starts a refresh at once, which calls onRefresh and loads page 1.
        layRefresh.autoRefresh();
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_empty, null));
        recycleView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting the page and re-enabling load-more lets a refresh recover after the end of the
        // list was reached.
        page = 1;
        layRefresh.setLoadmoreFinished(false);
        // Offline, the spinner is stopped straight away, because no answer will arrive to stop it.
        if (!NetUtil.isAvailableByPing(getContext())) {
            showToast(R.string.error_net);
            refreshlayout.finishRefresh();
        } else {
            nowtime = DateUtils.NowDate();
            mPresenter.loadNotList(page + "", nowtime);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!NetUtil.isAvailableByPing(getContext())) {
            showToast(R.string.error_net);
            refreshlayout.finishLoadmore();
        } else {
            mPresenter.loadNotList(page + "", nowtime);
        }
    }

    public static void startActivity(Context context) {
        Intent mIntent = new Intent(context, NoticeActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public void requestFail(String errorMsg) {
        showToast(errorMsg);
        if (layRefresh != null) {
            // page is still 1 only for a refresh, so this picks which gesture to finish.
            if (page == 1) {
                layRefresh.finishRefresh();
            } else {
                layRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void getNotList(NoticeData data) {
        if (layRefresh != null) {
            if (page == 1) {
                layRefresh.finishRefresh(0);
            } else {
                layRefresh.finishLoadmore();
            }
            // Data is used only when the reply's num string equals pagenow; for example "2" and 2
            // match. Any other reply marks load-more finished and drops its items.
            if (data.getData().getPageInfo().getNum().equals(data.getData().getPageInfo().getPagenow() + "")) {
                if (page == 1) {
                    mAdapter.setNewData(data.getData().getNotificationInfo());
                } else {
                    mAdapter.addData(data.getData().getNotificationInfo());
                }
            } else {
                layRefresh.setLoadmoreFinished(true);
            }
            // The counter moves forward whether or not the items were used.
            page++;
        }
    }
}
