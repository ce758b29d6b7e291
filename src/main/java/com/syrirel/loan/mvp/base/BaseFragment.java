/*
 * Template for fragments: the host activity is captured in onAttach, and each onCreateView builds
 * and binds rootView, passes the arguments, runs initView and registers on EventBus, while
 * onDestroyView undoes the registration and the binding. Because these steps run once per view, a
 * fragment kept on the back stack may go through them several times.
 */
package com.syrirel.loan.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the tabs: builds rootView with setBaseView, binds its views, hands the arguments to
 * getBundleExtras, runs initView, and feeds EventBus events to onEventComing on the main thread
 * while the view exists (events redraw views, so they stop when the views are unbound).
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected FragmentActivity _mActivity;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // _mActivity stays null until attach, so the showToast methods must not run before it.
        _mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setBaseView(inflater, container);
        // Bound to rootView, which setBaseView must already have assigned.
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            getBundleExtras(getArguments());
        }
        initView();
        // EventBus throws when the same subscriber registers a second time, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Inflates getContentViewId() into rootView; BaseTitleFragment puts it below a title bar.
     */
    protected void setBaseView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(getContentViewId(), container, false);
    }

    public abstract int getContentViewId();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initView();

    protected abstract void onEventComing(BaseEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        onEventComing(event);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Pops the fragment back stack of the hosting activity.
     */
    public void pop() {
        // Uses the manager this fragment belongs to, so only that back stack is popped.
        getFragmentManager().popBackStack();
    }

    public void showToast(String msg) {
        // Unlike BaseActivity.showToast, this calls Toast directly, so it must run on the main
        // thread.
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(_mActivity, resId, Toast.LENGTH_SHORT).show();
    }
}
