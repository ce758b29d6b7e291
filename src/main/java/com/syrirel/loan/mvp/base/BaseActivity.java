/*
 * Template for activities: onCreate fixes the order as layout, view binding, extras, initView,
 * then EventBus registration, and onDestroy undoes the registration and the binding before the
 * platform teardown. Subclasses supply the layout, the handling of extras and the handling of
 * events; title screens override setBaseView.
 */
package com.syrirel.loan.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: shows bindLayout(), binds its views, hands the intent's extras to
 * getBundleExtras, runs initView, and feeds EventBus events to onEventComing on the main thread
 * while the screen lives.
 */
public abstract class BaseActivity extends FragmentActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the annotated fields find no views.
        setBaseView();
        unbinder = ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        initView(savedInstanceState);
        // Registered last, so events posted while the screen is still being set up are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the content view; BaseTitleActivity puts bindLayout() below a title bar instead.
     */
    protected void setBaseView() {
        setContentView(bindLayout());
    }

    protected abstract int bindLayout();

    /**
     * Called before initView, only when the starting intent carries extras.
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected void initView(Bundle savedInstanceState) {
    }

    protected abstract void onEventComing(BaseEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        onEventComing(event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching onEventComing while the views are being
        // unbound.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Safe from any thread (the web page's JavaScript calls come on a background thread).
     */
    public void showToast(final String msg) {
        // runOnUiThread runs the toast at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public Context getContext() {
        return this;
    }
}
