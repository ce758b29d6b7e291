/*
 * Submits a loan application request and reports the outcome to ApplyMoneyContract.View. giveClon
 * builds the API call with the current token and subscribes. A zero error code goes to
 * applySuccess; any other code, and any request error, goes to requestFail.
 */
package com.syrirel.loan.modules.repay.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.repay.contract.ApplyMoneyContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ApplyMoneyPresenter extends BasePresenterImpl<ApplyMoneyContract.View>
        implements ApplyMoneyContract.Presenter {
    /**
     * Sends clonNum, purpose and ruleId together with a fixed "1" as the last argument. The view's
     * context is read as soon as the observer is built, so a view must be attached when this is
     * called.
     */
    public void giveClon(String clonNum, String purpose, String ruleId) {
        RetrofitUtil.getInstance().getProxy(APIService.class)
                .giveClon(GlobalToken.getToken(),clonNum,purpose,ruleId,"1")
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<CodeData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the base presenter through addDisposable
                        // after RxObserver has handled it.
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(CodeData codeData) {

                        // Only error code 0 counts as success; any other code forwards the
                        // server's message to requestFail.
                        if (codeData.getError() == 0) {
                            mView.applySuccess(codeData);
                        } else {
                            mView.requestFail(codeData.getMessage());
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }
}
