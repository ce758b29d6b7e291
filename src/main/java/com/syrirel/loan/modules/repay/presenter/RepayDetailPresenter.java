/*
 * Fetches the status of one repayment record and hands the view its ClonInfoBean when the error
 * code is 0. Otherwise, or when the request fails, it passes a message to requestFail.
 */
package com.syrirel.loan.modules.repay.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.RepayDetailsData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.repay.contract.RepayDetailContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RepayDetailPresenter extends BasePresenterImpl<RepayDetailContract.View>
        implements RepayDetailContract.Presenter {

    /**
     * recordId is sent with the current token to clonStatus. The view's context is read
     * immediately, so the view must be attached when this is called.
     */
    public void getRepayDetail(String recordId) {
        RetrofitUtil.getInstance().getProxy(APIService.class).clonStatus(GlobalToken.getToken(), recordId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<RepayDetailsData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the base presenter through
                        // addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(RepayDetailsData repayDetailsData) {

                        if (repayDetailsData.getError() == 0) {
                            // Only the nested ClonInfoBean is passed on; the rest of the response
                            // is dropped.
                            mView.getDetailData(repayDetailsData.getData().getClonInfo());
                        } else {
                            mView.requestFail(repayDetailsData.getMessage());
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
