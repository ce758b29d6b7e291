/*
 * Binds the fragment's four annotated views from the inflated layout and forwards clicks on the
 * borrow button to onViewClicked through a debouncing listener. unbind reverses this by nulling
 * the fields and removing the click listener, and it may run only once.
 */
package com.syrirel.loan.modules.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrirel.loan.R;
import com.syrirel.loan.common.weight.CarouselPicker;
import com.syrirel.loan.common.weight.ColorArcProgressBar;

public class BorrowFragment_ViewBinding implements Unbinder {
  private BorrowFragment target;

  private View btnBorrowView;

  @UiThread
  public BorrowFragment_ViewBinding(final BorrowFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout that drops
    // one of these views fails at bind time.
    target.barProgress = Utils.findRequiredViewAsType(source, R.id.barProgress, "field 'barProgress'", ColorArcProgressBar.class);
    target.pickerCarousel = Utils.findRequiredViewAsType(source, R.id.picker_carousel, "field 'pickerCarousel'", CarouselPicker.class);
    View view = Utils.findRequiredView(source, R.id.btn_borrow, "field 'btnBorrow' and method 'onViewClicked'");
    target.btnBorrow = Utils.castView(view, R.id.btn_borrow, "field 'btnBorrow'", Button.class);
    // The button view is kept so that unbind can clear its listener after the field is nulled.
    btnBorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layRefresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'layRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barProgress = null;
    target.pickerCarousel = null;
    target.btnBorrow = null;
    target.layRefresh = null;

    btnBorrowView.setOnClickListener(null);
    btnBorrowView = null;
  }
}
