/*
 * Fetches member info for the stored token and reports the result to the view. The request runs on
 * TransformUtils' default schedulers, and its Disposable is registered with addDisposable. A reply
 * with error 0 goes to getMember, while any other error code or a failed call goes to requestFail
 * with a message.
 */
package com.syrirel.loan.modules.borrow.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.borrow.contract.BorrowContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class BorrowPresenter extends BasePresenterImpl<BorrowContract.View> implements BorrowContract.Presenter {

    //获取会员信息
    public void getMemberInfo() {
        RetrofitUtil.getInstance().getProxy(APIService.class)
                .getMemberInfo(GlobalToken.getToken())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<MemberData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Calls RxObserver's own onSubscribe before handing the Disposable to the
                        // presenter through addDisposable.
                        super.onSubscribe(disposable);
                        addDisposable(disposable);
                    }

                    @Override
                    protected void _onNext(MemberData data) {
                        // A delivered reply can still report an error, and only error 0 counts as
                        // success; for example, error 1 sends the reply's message to requestFail.
                        if (data.getError() == 0){
                            mView.getMember(data);
                        }else {
                            mView.requestFail(data.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
