/*
 * Sends a ZM authorization result string to the server through updaeZmfAuth and, when the reply
 * has error 0, hands the returned score to the view as an int. Other codes and request failures go
 * to fail with a message.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.ZMNumData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.ZMAuthContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ZMAuthPresenter extends BasePresenterImpl<ZMAuthContract.View> implements ZMAuthContract.Presenter{
    /**
     * success is passed through unparsed, after the global token.
     */
    public void updateZmfAuth(String success) {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .updaeZmfAuth(GlobalToken.getToken(),success)
                .compose(TransformUtils.<ZMNumData>defaultSchedulers())
                .subscribe(new RxObserver<ZMNumData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(ZMNumData data) {
                        if(data.getError() == 0)
                            mView.getZMSuccess(Integer.parseInt(data.getData().getZmScore()));
                        else
                            mView.fail(data.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.fail(message);
                    }
                });
    }
}
