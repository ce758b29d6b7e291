/*
 * Replaces the plain content view with a shared title layout and inflates the subclass layout into
 * that layout's container.
 */
package com.syrirel.loan.mvp.base;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.syrirel.loan.R;
import com.syrirel.loan.common.utils.BarUtils;

/**
 * Screen with a top bar whose back button closes it; bindLayout() is placed below the bar, as
 * BaseTitleFragment does for fragments.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected QMUITopBar qmuiTopBar;

    @Override
    protected void setBaseView() {
        setContentView(R.layout.activity_base_title);
        FrameLayout activityContainer = (FrameLayout) findViewById(R.id.activity_container);
        qmuiTopBar = (QMUITopBar) findViewById(R.id.qmui_topbar);
        // attachToRoot true adds the inflated layout straight to the container, so the ButterKnife
        // bind in BaseActivity still finds its views.
        LayoutInflater.from(this).inflate(bindLayout(), activityContainer, true);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.themeColor));
        // The status bar is tinted, so the top bar is pushed below it.
        BarUtils.addMarginTopEqualStatusBarHeight(qmuiTopBar);
        qmuiTopBar.setBackgroundDividerEnabled(false);
        // The left back button finishes the activity; qmuiTopBar stays available to subclasses for
        // further setup.
        qmuiTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
