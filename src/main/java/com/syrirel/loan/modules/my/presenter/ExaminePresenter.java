/*
 * Loads the member info for the current token and hands the whole MemberData to the examine view
 * when its error code is 0. A nonzero code or a request failure goes to requestFail with the
 * message.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.ExamineContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ExaminePresenter extends BasePresenterImpl<ExamineContract.View> implements ExamineContract.Presenter{
    /**
     * Each call starts a new request, and its subscription goes to the base presenter through
     * addDisposable after RxObserver's own onSubscribe.
     */
    public void getMemberInfo() {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .getMemberInfo(GlobalToken.getToken())
                .compose(TransformUtils.<MemberData>defaultSchedulers())
                .subscribe(new RxObserver<MemberData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(MemberData memberData) {
                        // Only error 0 counts as success; any other code, including unknown ones,
                        // reports the server's message as a failure.
                        if(memberData.getError() == 0)
                            mView.member(memberData);
                        else
                            mView.requestFail(memberData.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
