/*
 * Loads one page of the repayment list for the current token and passes the response straight to
 * RepayContract.View.getRepayList, or the error message to requestFail.
 */
package com.syrirel.loan.modules.repay.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.repay.contract.RepayContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RepayPresenter extends BasePresenterImpl<RepayContract.View>
        implements RepayContract.Presenter {

    /**
     * page and time are strings built by the caller and sent to clonHome as time first, then page;
     * RepayFragment sends the same time for every page after a refresh.
     */
    public void loadRepayList(String page, String time) {
        RetrofitUtil.getInstance().getProxy(APIService.class)
                .clonHome(GlobalToken.getToken(),time,page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<RepayListData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(RepayListData repayListData) {
                        // No error code is checked, so any parsed response, successful or not,
                        // reaches the view's paging logic.
                        mView.getRepayList(repayListData);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
