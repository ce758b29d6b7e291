/*
 * Fragment base whose presenter lives from onCreate to onDestroy, so it survives the view being
 * rebuilt between onCreateView and onDestroyView.
 */
package com.syrirel.loan.mvp;

import android.os.Bundle;

import com.syrirel.loan.mvp.base.BaseFragment;

/**
 * Fragment with a presenter: mPresenter is made from the second type argument and attached in
 * onCreate, before onCreateView runs initView; it is detached in onDestroy.
 */
public abstract class MVPBaseFragment<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseFragment {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Its own class bounds the walk, since fragments do not extend MVPBaseActivity.
        mPresenter = MVPBaseActivity.newPresenter(getClass(), MVPBaseFragment.class);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
