/*
 * Base activity that builds its presenter by reflection from the subclass's generic arguments, and
 * ties the presenter's attach and detach to the activity's creation and destruction.
 */
package com.syrirel.loan.mvp;

import android.os.Bundle;

import com.syrirel.loan.mvp.base.BaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Activity with a presenter: mPresenter is made from the second type argument and attached
 * before the base onCreate runs initView; it is detached on destroy.
 */
public abstract class MVPBaseActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseActivity {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = newPresenter(getClass(), MVPBaseActivity.class);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Null only if newPresenter threw during onCreate.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Instantiates the second type argument that the subclass of mvpBase gives, e.g.
     * LoginPresenter for MVPBaseActivity&lt;LoginContract.View, LoginPresenter&gt;.
     */
    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Class<?> cls, Class<?> mvpBase) {
        // cls must descend from mvpBase; the walk stops at mvpBase's direct subclass, so for C
        // extends B extends mvpBase it climbs from C to B.
        while (cls.getSuperclass() != mvpBase) {
            cls = cls.getSuperclass();
        }
        // B must give concrete type arguments; index 1 is the presenter, which newInstance builds
        // through its no-argument constructor.
        ParameterizedType type = (ParameterizedType) cls.getGenericSuperclass();
        try {
            return (P) ((Class<?>) type.getActualTypeArguments()[1]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create the presenter of " + cls.getName(), e);
        }
    }
}
