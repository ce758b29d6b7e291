/*
 * Starts a repayment: payMoney asks the server for payment data for a record, then hands it to one
 * of two payment paths chosen by repayType. Type "1" runs the Alipay SDK through buildAiPay and
 * delivers its result map to the view, type "2" passes the PayData to the view for WeChat, and
 * other types do nothing. Server errors, request failures and Alipay launch failures all end in
 * requestFail. Both subscriptions are registered with the base presenter through addDisposable.
 */
package com.syrirel.loan.modules.repay.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.PayData;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.repay.contract.PaymentContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentPresenter extends BasePresenterImpl<PaymentContract.View>
        implements PaymentContract.Presenter {

    /**
     * repayType both selects the payment path and is sent to clonRepay; recordId identifies the
     * loan record.
     */
    public void payMoney(String repayType, String recordId) {
        RetrofitUtil.getInstance().getProxy(APIService.class)
                .clonRepay(GlobalToken.getToken(), repayType, recordId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new RxObserver<PayData>(mView.getContext()) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(PayData payData) {
                        if (payData.getError() == 0) {
                            // repayType is the method argument captured by the observer. For
                            // example, "1" with error 0 launches Alipay with getAliData as the
                            // order string, while an unknown type such as "3" succeeds with no
                            // view callback.
                            switch (repayType){
                                case "1":
                                    buildAiPay(payData.getData().getAliData());
                                    break;
                                case "2":
                                    mView.startWeChatData(payData);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            mView.requestFail(payData.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });
    }

    private void buildAiPay(String order) {
        // payV2 runs on an io thread and its result is observed on the main thread, where the view
        // can be updated.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                // The view's context is cast to Activity, so the attached view must be backed by
                // an Activity; otherwise the cast throws and onError reports the launch failure.
                PayTask alipay = new PayTask((Activity) mView.getContext());
                Map<String, String> result = alipay.payV2(order, true);
                // Emits the single result map and never completes, which is why onComplete below
                // does nothing.
                emitter.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        mView.startAliData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the SDK call ends up here and is replaced by a fixed
                        // message instead of the exception text.
                        mView.requestFail("启动支付宝失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
