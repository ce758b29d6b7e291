/*
 * Same presenter wiring as MVPBaseActivity, applied to the title-bar activity base.
 */
package com.syrirel.loan.mvp;

import android.os.Bundle;

import com.syrirel.loan.mvp.base.BaseTitleActivity;

/**
 * Title-bar activity with a presenter, made and attached as in MVPBaseActivity.
 */
public abstract class MVPBaseTitleActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseTitleActivity {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The walk must stop at this class, because it extends BaseTitleActivity and never reaches
        // MVPBaseActivity.
        mPresenter = MVPBaseActivity.newPresenter(getClass(), MVPBaseTitleActivity.class);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
