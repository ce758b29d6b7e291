/*
 * Fetches one page of the loan list for the current token and passes the RepayListData to the
 * withdrawals-list view; request failures go to requestFail.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.RepayListData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.WithdrawalsListContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class WithdrawalsListPresenter extends BasePresenterImpl<WithdrawalsListContract.View> implements WithdrawalsListContract.Presenter{
    /**
     * The method takes page and then time, but allClon receives time and then page after the
     * token.
     */
    public void loadBorrowList(String page, String time) {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .allClon(GlobalToken.getToken(), time, page)
                .compose(TransformUtils.<RepayListData>defaultSchedulers())
                .subscribe(new RxObserver<RepayListData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(RepayListData repayListData) {
                        // The reply's error code is not checked here, unlike the other presenters,
                        // so the view gets every parsed response whatever its code and must
                        // inspect it itself.
                        mView.getBorrowList(repayListData);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
