/*
 * Runs the identity-authentication request and, when the server asks for it, follows with a ZMCert
 * request whose URL goes to the view. getAuthToken sends the caller's param map. A reply of 0 is
 * routed by the map's authType, 1 is a failure, and 2 starts getZMCert. getZMCert reports the URL,
 * or a failure when the URL is empty or null. Failures from both requests reach the view through
 * its fail method.
 */
package com.syrirel.loan.modules.my.presenter;

import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.AuthTokenData;
import com.syrirel.loan.common.data.ZMCertData;
import com.syrirel.loan.common.utils.StrUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.my.contract.MyContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MyPresenter extends BasePresenterImpl<MyContract.View> implements MyContract.Presenter {
    /**
     * param must contain an "authType" entry, because the success branch calls equals on it
     * without a null check; param is final so the observer can read it.
     */
    public void getAuthToken(final Map<String, String> param) {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .identityAuthentification(GlobalToken.getToken(), param)
                .compose(TransformUtils.<AuthTokenData>defaultSchedulers())
                .subscribe(new RxObserver<AuthTokenData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(AuthTokenData authTokenData) {
                        // Codes other than 0, 1 and 2 match no case and leave the view untouched.
                        switch (authTokenData.getError()) {
                            case 0:
                                // authType "1" goes to getAuthToken; any other value, such as "2",
                                // goes to getAuthState.
                                if (param.get("authType").equals("1")) {
                                    mView.getAuthToken(authTokenData);
                                } else {
                                    mView.getAuthState(authTokenData);
                                }
                                break;
                            case 1:
                                mView.fail(authTokenData.getMessage());
                                break;
                            case 2:
                                // A second request starts here, and its result comes back through
                                // getZMCert or fail, not through this observer.
                                getZMCert();
                                break;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.fail(message);
                    }
                });
    }

    public void getZMCert() {
        RetrofitUtil.getInstance()
                .getProxy(APIService.class)
                .ZMCertAuth(GlobalToken.getToken())
                .compose(TransformUtils.<ZMCertData>defaultSchedulers())
                .subscribe(new RxObserver<ZMCertData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(ZMCertData data) {
                        // Only the URL decides the outcome: the reply's error code is not read,
                        // and an empty or null URL becomes a fixed failure message.
                        if(StrUtils.isEmptyOrNull(data.getData().getUrl()))
                            mView.fail("没有获取到芝麻信息，请稍后重试");
                        else
                            mView.getZMCert(data.getData().getUrl());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.fail(message);
                    }
                });
    }
}
