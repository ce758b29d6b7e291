/*
 * Shows the borrow screen: an arc gauge of the member's loan limit, a carousel for picking the
 * loan term, and a borrow button. The gauge, the button state and the carousel are all rebuilt
 * from values stored in PreDataUtils, so initProgress and setPickerAdapter are rerun whenever
 * those values may have changed: after some events, after a refresh and after the presenter's
 * member-info reply. getMember writes the reply into PreDataUtils before redrawing, while
 * requestFail only ends the refresh and shows the error. borrow_date carries the picked page index
 * from the carousel listener to the click handler.
 */
package com.syrirel.loan.modules.borrow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syrirel.loan.R;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.MyAllDataUtils;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.Utils;
import com.syrirel.loan.common.weight.CarouselPicker;
import com.syrirel.loan.common.weight.ColorArcProgressBar;
import com.syrirel.loan.modules.borrow.contract.BorrowContract;
import com.syrirel.loan.modules.borrow.presenter.BorrowPresenter;
import com.syrirel.loan.modules.login.activity.LoginActivity;
import com.syrirel.loan.modules.repay.activity.ApplyMoneyActivity;
import com.syrirel.loan.mvp.MVPBaseFragment;
import com.syrirel.loan.mvp.base.BaseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BorrowFragment extends MVPBaseFragment<BorrowContract.View, BorrowPresenter>
        implements BorrowContract.View, OnRefreshListener {

    @BindView(R.id.barProgress)
    ColorArcProgressBar barProgress;
    @BindView(R.id.picker_carousel)
    CarouselPicker pickerCarousel;
    @BindView(R.id.btn_borrow)
    Button btnBorrow;
    @BindView(R.id.lay_refresh)
    SmartRefreshLayout layRefresh;

    /**
     * Index of the carousel page last selected, which is passed to ApplyMoneyActivity;
     * setPickerAdapter resets it to 0.
     */
    private int borrow_date = 0;//借款期限
    /**
     * Creates the fragment with an empty argument bundle, and getBundleExtras reads nothing from
     * it.
     */
    public static BorrowFragment newInstance() {
        Bundle args = new Bundle();
        BorrowFragment fragment = new BorrowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_borrow;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onEventComing(BaseEvent event) {
        // Codes 0, 1 and 7 redraw the gauge and carousel from stored values. Code 1 first
        // re-enables the button, but initProgress may disable it again for audit status 2. Code 9
        // refetches member info, and any other code is ignored.
        switch (event.getEventCode()) {
            case 0:
                initProgress();
                setPickerAdapter();
                break;
            case 1:
                Utils.setEnabledBtn(btnBorrow, true);
                initProgress();
                setPickerAdapter();
                break;
            case 7:
                initProgress();
                setPickerAdapter();
                break;
            case 9:
                mPresenter.getMemberInfo();
                break;

        }
    }

    @Override
    protected void initView() {
        layRefresh.setEnableHeaderTranslationContent(false);
        layRefresh.setEnableAutoLoadmore(true);
        layRefresh.setOnRefreshListener(this);
        layRefresh.setPrimaryColorsId(R.color.themeColor, R.color.white);
        initProgress();

        setPickerAdapter();

        // Only a logged-in user has member info to fetch; a guest keeps the gauge that
        // initProgress just drew.
        if (PreDataUtils.IsLogin(getContext())){
            mPresenter.getMemberInfo();
        }
    }

    private void setPickerAdapter() {
        // Reset so the stored index points at the first item until onPageSelected reports another
        // position. With a null or empty list, the old adapter and listener stay in place, but the
        // index is still 0.
        borrow_date  = 0;
        List<CarouselPicker.PickerItem> textItems = MyAllDataUtils.getBorrowDate(getContext());

        if (textItems != null && textItems.size() > 0) {
            CarouselPicker.CarouselViewAdapter textAdapter = new CarouselPicker.CarouselViewAdapter(getContext(), textItems, 0);
            pickerCarousel.setAdapter(textAdapter);
            // The listener of an earlier call is dropped, so only one is kept.
            pickerCarousel.clearOnPageChangeListeners();
            pickerCarousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is the zero-based index into the getBorrowDate list, so selecting
                    // the third item stores 2.
                    borrow_date = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }


    //初始化进度条
    private void initProgress(){
        if (PreDataUtils.IsLogin(getContext())){

            // Audit status picks the gauge. Statuses 0 and 1 show remaining out of limit. Status 2
            // shows 0 out of a fixed 3000 and disables the button. Any other value, including 3,
            // shows a full gauge at the limit.
            switch (PreDataUtils.getStateAudit(getContext())){
                case 0: //待审核
                    setProgress(PreDataUtils.getLoanLimit(getContext()),PreDataUtils.getLoanRemaining(getContext()),"可用额度","完成信息之后可以测评额度");
                    Utils.setEnabledBtn(btnBorrow, true);
                    break;
                case 1: //审核通过
                    setProgress(PreDataUtils.getLoanLimit(getContext()),PreDataUtils.getLoanRemaining(getContext()),"可用额度","");
                    Utils.setEnabledBtn(btnBorrow, true);
                    break;
                case 2: //审核不通过
                    setProgress(3000,0,"暂无额度","");
                    Utils.setEnabledBtn(btnBorrow, false);
                    break;
                default:
                    setProgress(PreDataUtils.getLoanLimit(getContext()),PreDataUtils.getLoanLimit(getContext()),"可用额度","完成信息之后可以测评额度");
                    Utils.setEnabledBtn(btnBorrow, true);
                    break;
            }
        }else {
            // Guests see a full gauge of a fixed 3000, and the button stays enabled so that a tap
            // can lead to login.
            setProgress(3000,3000,"最高额度","");
            Utils.setEnabledBtn(btnBorrow, true);
        }
    }

    /**
     * Arguments run max first, then current, so setProgress(5000, 1200, ...) draws 1200 out of
     * 5000.
     */
    private void setProgress(int maxValue,int currentValue,String title,String unit){
        barProgress.setTitleText(title);
        barProgress.setUnit(unit);
        barProgress.setMaxValues(maxValue);
        barProgress.setCurrentValues(currentValue);
    }

    @OnClick(R.id.btn_borrow)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_borrow: //点击借款
                // Guests are sent to login, and logged-in users are routed by the stored audit
                // status. Only status 1 opens the application screen, which receives the carousel
                // index.
                if (!PreDataUtils.IsLogin(getContext())){
                    LoginActivity.startActivity(getContext());
                }else {
                    switch (PreDataUtils.getStateAudit(getContext())){
                        case 0: //待审核
                            showToast("正在审核中，请耐心等待");
                            break;
                        case 1: //审核通过
                            ApplyMoneyActivity.startActivity(getContext(),borrow_date);
                            break;
                        case 2: //审核不通过
                            showToast("根据综合评定结果，您当前暂无可用额度");
                            break;
                        case 3: //未完善认证信息
                            showToast("请先完善认证信息");
                            break;
                        default:
                            break;
                    }
                }



                break;
        }
    }

    @Override
    public void getMember(MemberData data) { //会员信息请求成功
        // Ends the pull-down spinner, whether this fetch came from initView, event 9 or a refresh.
        closeRefresh();
        // Limit and remaining are narrowed with an int cast before storing, so a fractional value
        // loses its fraction.
        PreDataUtils.setLoanLimit(getContext(),(int) data.getData().getMemberInfo().getLoanLimit());
        PreDataUtils.setLoanRemaining(getContext(),(int) data.getData().getMemberInfo().getLoanRemaining());
        PreDataUtils.setAuthId(getContext(),data.getData().getMemberInfo().getIdentityAuth());
        PreDataUtils.setAuthPhone(getContext(),data.getData().getMemberInfo().getPhoneAuth());
        PreDataUtils.setAuthBank(getContext(),data.getData().getMemberInfo().getBankAuth());
        PreDataUtils.setAuthAli(getContext(),data.getData().getMemberInfo().getAliAuth());
        PreDataUtils.setStateAudit(getContext(),data.getData().getMemberInfo().getAuditStatus());
        PreDataUtils.setBankStr(getContext(), data.getData().getBankHint());
        PreDataUtils.setRule(getContext(),data.getData().getRuleInfo());

        // Posted only after every value is stored; onEventComing in this fragment has no case for
        // 8.
        EventBus.getDefault().post(new BaseEvent<>(8));
        // The redraw reads the values just written, so it must come after the setters.
        initProgress();
        setPickerAdapter();
    }



    @Override
    public void requestFail(String error) {//请求失败
        closeRefresh();
        showToast(error);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (PreDataUtils.IsLogin(getContext())){
            mPresenter.getMemberInfo();
        }else {
            // Guests have nothing to fetch, so the spinner is closed at once instead of waiting
            // for a reply.
            closeRefresh();
        }
    }
    public void closeRefresh(){
        // The field is null once the bindings are cleared, for example when a late reply arrives.
        // finishRefresh(0) stops the spinner with no delay.
        if (layRefresh != null){
            layRefresh.finishRefresh(0);
        }
    }
}
