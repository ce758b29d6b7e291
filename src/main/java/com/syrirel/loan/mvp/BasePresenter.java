/*
 * Presenter contract: a presenter is attached to a BaseView, then later detached.
 */
package com.syrirel.loan.mvp;

public interface BasePresenter<V extends BaseView> {

    void attachView(V mvpView);

    void detachView();
}
