package com.syrirel.loan.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the attached view in mView and the subscriptions handed to addDisposable; detachView
 * disposes them, so no answer reaches a view that is gone.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V mvpView) {
        mView = mvpView;
    }

    @Override
    public void detachView() {
        disposables.clear();
        mView = null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
