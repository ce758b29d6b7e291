/*
 * Sends the user's name, ID number, bank card number and mobile number, with the global token, to
 * the bank authentication endpoint and reports the outcome to the add-card view. A reply whose
 * error code is 0 goes to authSuccess with the whole BankData. Any other code, and any failure
 * delivered through _onError, goes to authFail with a message.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.BankData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.AddCardContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AddCardPresenter extends BasePresenterImpl<AddCardContract.View> implements AddCardContract.Presenter{
    /**
     * The arguments reach bankAuthentification in this order, after the token from GlobalToken,
     * and the view's context is given to RxObserver, so mView must be attached when this is
     * called.
     */
    public void authBank(String realName, String idNum, String bankNo, String mobile) {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .bankAuthentification(GlobalToken.getToken(),realName,idNum,bankNo,mobile)
                .compose(TransformUtils.<BankData>defaultSchedulers())
                .subscribe(new RxObserver<BankData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The subscription goes to the base presenter's addDisposable, and only
                        // after RxObserver's own onSubscribe has run.
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(BankData bankData) {
                        // Only error 0 counts as success; any other value, known or not, reports
                        // the server's message as a failure.
                        if (bankData.getError() == 0)
                            mView.authSuccess(bankData);
                        else
                            mView.authFail(bankData.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.authFail(message);
                    }
                });
    }
}
