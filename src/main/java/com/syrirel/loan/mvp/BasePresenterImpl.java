/*
 * Base presenter that holds the attached view and collects Rx subscriptions, so destroying the
 * view cancels them all together.
 */
package com.syrirel.loan.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the attached view in mView and the subscriptions handed to addDisposable; detachView
 * disposes them, and any added later (a poll already running) is disposed at once, so no answer
 * reaches a view that is gone. mView stays set, so such late work never meets a null view.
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
        // Dispose rather than clear: a disposed composite also disposes whatever is added
        // afterwards, which the class comment relies on.
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
