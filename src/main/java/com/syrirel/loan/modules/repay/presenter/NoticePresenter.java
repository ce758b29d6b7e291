/*
 * Loads one page of notices for the current token and passes the NoticeData to
 * NoticeContract.View, or the error message to requestFail.
 */
package com.syrirel.loan.modules.repay.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.NoticeData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.repay.contract.NoticeContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class NoticePresenter extends BasePresenterImpl<NoticeContract.View>
        implements NoticeContract.Presenter {

    /**
     * page and time are forwarded to notificationHome in the order time, then page. No error code
     * is checked here, so any parsed response reaches getNotList and the view has to inspect it.
     */
    public void loadNotList(String page, String time) {
        RetrofitUtil.getInstance().getProxy(APIService.class)
                .notificationHome(GlobalToken.getToken(),time,page)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<NoticeData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the base presenter through
                        // addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(NoticeData data) {
                        mView.getNotList(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
