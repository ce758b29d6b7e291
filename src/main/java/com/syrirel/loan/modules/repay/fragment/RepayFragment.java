/*
 * Shows the user's repayment records as a paged, pull-to-refresh list, and opens the notice,
 * detail and payment screens from it. initView wires the refresh layout to this fragment and
 * triggers the first refresh. onRefresh and onLoadmore then ask RepayPresenter for a page, and the
 * presenter answers through getRepayList or requestFail. The fields page and nowtime hold state
 * across these calls: page is the next page to request and moves forward only on a handled
 * response, while nowtime is captured on each refresh and reused by every following load-more.
 * Incoming events can force a refresh or update the unread-message badge.
 */
package com.syrirel.loan.modules.repay.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.BarUtils;
import com.syrirel.loan.common.utils.DateUtils;
import com.syrirel.loan.common.utils.NetUtil;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.modules.repay.activity.NoticeActivity;
import com.syrirel.loan.modules.repay.activity.PaymentActivity;
import com.syrirel.loan.modules.repay.activity.RepayDetailActivity;
import com.syrirel.loan.modules.repay.adapter.RepayAdapter;
import com.syrirel.loan.modules.repay.contract.RepayContract;
import com.syrirel.loan.modules.repay.presenter.RepayPresenter;
import com.syrirel.loan.mvp.MVPBaseFragment;
import com.syrirel.loan.mvp.base.BaseEvent;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class RepayFragment extends MVPBaseFragment<RepayContract.View, RepayPresenter>
        implements RepayContract.View, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.qmui_topbar)
    QMUITopBar qmuiTopbar;
    @BindView(R.id.lay_recycle)
    SmartRefreshLayout layRefresh;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    //消息红点
    private Badge newsBadge;
    /**
     * Next page number to request; reset to 1 by onRefresh and incremented by getRepayList.
     * requestFail and getRepayList read it to tell a refresh from a load-more.
     */
    private int page = 1;
    /**
     * Time string taken when a refresh starts and sent with every page request until the next
     * refresh, so all pages of one list carry the same time value.
     */
    private String nowtime;

    RepayAdapter mAdapter;

    /**
     * Creates the fragment with an empty arguments Bundle; getBundleExtras reads nothing from it.
     */
    public static RepayFragment newInstance() {
        Bundle args = new Bundle();
        RepayFragment fragment = new RepayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_repay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComing(BaseEvent event) {
        // Codes 0 and 6 reload the list from the first page; code 4 carries a Boolean in its data
        // that shows or hides the unread badge. Other codes are ignored.
        switch (event.getEventCode()) {
            case 0:
            case 6:
                //刷新列表
                if (layRefresh != null) {
                    onRefresh(layRefresh);
                }
                break;
            case 4:
                //未读消息情况
                boolean flag = (boolean) event.getData();
                setBadge(flag);

                break;
        }
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(getContext(), R.color.themeColor));
        BarUtils.addMarginTopEqualStatusBarHeight(qmuiTopbar);
        qmuiTopbar.setBackgroundDividerEnabled(false);
        qmuiTopbar.setTitle("还款");

        QMUIAlphaImageButton messageBtn = qmuiTopbar.addRightImageButton(R.mipmap.ic_news_pe, R.id.topbar_right_img_button);
        messageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.startActivity(getContext());
            }
        });


        // Starts with no rows; the first page comes from the automatic refresh below and is
        // installed with setNewData.
        mAdapter = new RepayAdapter(null);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        layRefresh.setEnableHeaderTranslationContent(false);
        layRefresh.setEnableAutoLoadmore(true);
        // The listeners are set before autoRefresh so that the automatic refresh reaches onRefresh
        // and loads page 1.
        layRefresh.setOnRefreshListener(this);
        layRefresh.setOnLoadmoreListener(this);
        layRefresh.setPrimaryColorsId(R.color.themeColor, R.color.white);

        layRefresh.autoRefresh();

        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.recycle_empty, null));
        recycleView.setAdapter(mAdapter);

        //处理消息问题
        newsBadge = new QBadgeView(getContext());
        // newsBadge has to exist before setBadge runs; the starting state comes from the stored
        // notification flag.
        setBadge(PreDataUtils.getNotication());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list; the record id is passed to the
                // detail screen as a string.
                RepayListData.DataBean.ClonInfoBean data = mAdapter.getData().get(position);
                RepayDetailActivity.startActivity(getContext(), data.getRecordId() + "");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_repay:
                        //去还款操作
                        RepayListData.DataBean.ClonInfoBean data = mAdapter.getData().get(position);
                        // A repay status of 1 only shows a toast; any other status opens the
                        // payment screen for this record.
                        if (data.getRepayStatus() == 1) {
                            showToast("您已还清贷款");
                        } else {
                            PaymentActivity.startActivity(getContext(), data.getRecordId() + "");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置消息红点
     *
     * @param flag
     */
    private void setBadge(boolean flag) {
        // true binds the badge to the whole top bar with empty text, so no number is drawn, placed
        // at its top-right corner; false hides it.
        if (flag) {
            newsBadge.bindTarget(qmuiTopbar)
                    .setBadgeText("")
                    .setBadgeGravity(Gravity.END | Gravity.TOP)         //显示在右上角
                    .setBadgePadding(3, true)                           //padding为3dp
                    .setBadgeTextSize(6, true)                          //文字的大小为6sp
                    .setGravityOffset(7, 7, true); //设置显示偏移量
        } else {
            newsBadge.hide(true);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page and re-enabling load-more clears an earlier end-of-list state before page
        // 1 is requested again.
        page = 1;
        layRefresh.setLoadmoreFinished(false);

        // When the connectivity check fails, the refresh indicator stops at once, nowtime keeps
        // its old value and no request is sent.
        if (!NetUtil.isAvailableByPing(getContext())) {
            showToast(R.string.error_net);
            refreshlayout.finishRefresh();
        } else {

            // A fresh time string is taken only here, so later load-more calls reuse it.
            nowtime = DateUtils.NowDate();
            mPresenter.loadRepayList(page + "", nowtime);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!NetUtil.isAvailableByPing(getContext())) {
            showToast(R.string.error_net);
            refreshlayout.finishLoadmore();
        } else {
            // Asks for the current page with the time from the last refresh; page was already
            // advanced by the previous handled response, so it is not incremented here.
            mPresenter.loadRepayList(page + "", nowtime);
        }
    }

    @Override
    public void requestFail(String error) {
        showToast(error);

        if (layRefresh != null) {
            // page does not advance on failure, so 1 means the failed call was a refresh and any
            // higher value a load-more; a retry asks for the same page again.
            if (page == 1) {
                layRefresh.finishRefresh();
            } else {
                layRefresh.finishLoadmore();
            }
        }
    }

    @Override
    public void getRepayList(RepayListData data) {
        if (layRefresh != null && mAdapter != null) {
            // The indicator is closed before the data is checked, so it also stops when the list
            // is then marked finished.
            if (page == 1) {
                layRefresh.finishRefresh(0);
            } else {
                layRefresh.finishLoadmore();
            }

            // getNum is compared as a string with pagenow, for example num "2" and pagenow 2
            // match, and the page's rows are shown. On a mismatch no rows from this response are
            // shown and load-more is switched off until the next refresh.
            if (data.getData().getPage().getNum().equals(data.getData().getPage().getPagenow() + "")) {
                if (page == 1) {
                    mAdapter.setNewData(data.getData().getClonInfo());
                } else {
                    mAdapter.addData(data.getData().getClonInfo());
                }
            } else {
                layRefresh.setLoadmoreFinished(true);

            }
            // page advances on every handled response, matched or not; after page 1 succeeds, the
            // next load-more asks for page 2.
            page += 1;
        }
    }
}
