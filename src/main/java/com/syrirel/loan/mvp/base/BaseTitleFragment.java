/*
 * Base fragment whose layout puts the subclass content under a QMUI top bar with a back button. It
 * also tints the status bar with the theme color.
 */
package com.syrirel.loan.mvp.base;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.BarUtils;

/**
 * Fragment with a top bar; the subclass content is placed below it.
 */
public abstract class BaseTitleFragment extends BaseFragment {
    FrameLayout activityContainer;
    protected QMUITopBar qmuiTopBar;


    @Override
    protected void setBaseView(LayoutInflater inflater,ViewGroup container) {
        // The shared frame becomes the root view. The subclass layout, chosen by getContentViewId,
        // is inflated into its container below.
        rootView = inflater.inflate(R.layout.activity_base_title,container,false);
        activityContainer = (FrameLayout) rootView.findViewById(R.id.activity_container);
        qmuiTopBar = (QMUITopBar) rootView.findViewById(R.id.qmui_topbar);
        // The container is passed only so that layout params are resolved. Because attachToRoot is
        // false, the view is added explicitly.
        activityContainer.addView(inflater.inflate(getContentViewId(),activityContainer,false));
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(getContext(),R.color.themeColor));
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(qmuiTopBar);
        qmuiTopBar.setBackgroundDividerEnabled(false);
        // The back button closes this screen through pop(), inherited from BaseFragment.
        qmuiTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

}
