/*
 * Runs phone-number login over Retrofit and RxJava. sendCode asks for an SMS code and, on success,
 * starts a 60-second countdown on the given TextView. register submits phone and code and, on
 * success, chains into getMemberInfo, which hands the member data to the view through login. Each
 * failure, whether a nonzero error field in the response or a transport error, reaches the view as
 * requestFail. Every subscription's Disposable goes to addDisposable from the base presenter, and
 * all callbacks use mView, so a view must be attached before any of these methods is called.
 */
package com.syrirel.loan.modules.login.presenter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.syrirel.loan.R;
import com.syrirel.loan.common.api.APIService;
import com.syrirel.loan.common.data.CodeData;
import com.syrirel.loan.common.data.MemberData;
import com.syrirel.loan.common.utils.ViewUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.common.utils.retrofit.RetrofitUtil;
import com.syrirel.loan.common.utils.retrofit.RxObserver;
import com.syrirel.loan.common.utils.retrofit.TransformUtils;
import com.syrirel.loan.modules.login.contract.LoginContract;
import com.syrirel.loan.mvp.BasePresenterImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    public void sendCode(final String phone, final TextView tvCode) {
        RetrofitUtil.getInstance()
                .get(APIService.class)
                .sendCode(phone)
                .compose(TransformUtils.<CodeData>defaultSchedulers())
                .subscribe(new RxObserver<CodeData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request with the base presenter alongside this presenter's
                        // other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(CodeData codeData) {
                        // Error 0 marks success and only then does the countdown start; the server
                        // message is shown to the view in both branches.
                        if (codeData.getError() == 0) {
                            countDown(tvCode);
                            mView.requestFail(codeData.getMessage());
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

    public void register(String phone, String code) {
        RetrofitUtil.getInstance()
                .get(APIService.class)
                .register(phone, code)
                .compose(TransformUtils.<CodeData>defaultSchedulers())
                .subscribe(new RxObserver<CodeData>(mView.getContext()) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void _onNext(CodeData codeData) {
                        // A successful register does not log in by itself: the member profile is
                        // fetched next, with the token read from GlobalToken when getMemberInfo
                        // runs.
                        if (codeData.getError() == 0) {
                            getMemberInfo();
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

    public void getMemberInfo(){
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
                        // Only error 0 completes login, and the view then receives the whole
                        // MemberData.
                        if (memberData.getError() == 0) {
                            mView.login(memberData);
                        } else {
                            mView.requestFail(memberData.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestFail(message);
                    }
                });

    }


    /**
     * 60秒倒计时
     */
    public void countDown(final TextView tvCode) {
        // interval(0, 1, SECONDS) emits tick 0 at once, then 1, 2 and so on each second; take(61)
        // stops after tick 60, and the map turns tick t into 60 - t, so the text runs 60秒, 59秒 …
        // 0秒 before onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(TransformUtils.<Long>defaultSchedulers())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long tick) throws Exception {
                        return 60 - tick;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Disabling on subscribe stops another code request before the first tick
                        // has arrived.
                        ViewUtils.disableId(tvCode);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The timer is registered the same way as the network calls, so it is
                        // tracked with them.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long seconds) {
                        tvCode.setTextColor(ContextCompat.getColor(RPSDK.getContext(), R.color.text9));
                        tvCode.setText(String.format(Locale.CHINA, "%d秒", seconds));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error only prints the stack trace; onComplete is not reached, so the
                        // view keeps its disabled state and countdown text.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // After the 0秒 tick the text becomes a resend prompt, the theme color
                        // returns and the view is enabled for another sendCode.
                        tvCode.setText("重新发送");
                        tvCode.setTextColor(ContextCompat.getColor(RPSDK.getContext(), R.color.themeColor));
                        ViewUtils.enableId(tvCode);
                    }
                });
    }

}
