/*
 * Connects RepayDetailActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view id under a root view and stores the view in the matching
 * activity field. It also attaches a click listener to the repay button that calls onViewClicked.
 * unbind later reverses every step. The layout must already be set when the constructor runs, and
 * unbind may be called only once.
 */
package com.syrirel.loan.modules.repay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;

public class RepayDetailActivity_ViewBinding implements Unbinder {
  private RepayDetailActivity target;

  private View btnRepayView;

  @UiThread
  public RepayDetailActivity_ViewBinding(RepayDetailActivity target) {
    // With no root given, views are searched in the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepayDetailActivity_ViewBinding(final RepayDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, rather than leaving the field null.
    target.tvMoneyRepay = Utils.findRequiredViewAsType(source, R.id.tv_money_repay, "field 'tvMoneyRepay'", TextView.class);
    target.tvRepayPurpose = Utils.findRequiredViewAsType(source, R.id.tv_repay_purpose, "field 'tvRepayPurpose'", SuperTextView.class);
    target.tvRepayBorrow = Utils.findRequiredViewAsType(source, R.id.tv_repay_borrow, "field 'tvRepayBorrow'", SuperTextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", SuperTextView.class);
    target.tvRepayInterest = Utils.findRequiredViewAsType(source, R.id.tv_repay_interest, "field 'tvRepayInterest'", SuperTextView.class);
    target.tvRepaySever = Utils.findRequiredViewAsType(source, R.id.tv_repay_sever, "field 'tvRepaySever'", SuperTextView.class);
    target.tvRepayActual = Utils.findRequiredViewAsType(source, R.id.tv_repay_actual, "field 'tvRepayActual'", SuperTextView.class);
    target.tvRepayOverdue = Utils.findRequiredViewAsType(source, R.id.tv_repay_overdue, "field 'tvRepayOverdue'", SuperTextView.class);
    target.tvRepayLatefee = Utils.findRequiredViewAsType(source, R.id.tv_repay_latefee, "field 'tvRepayLatefee'", SuperTextView.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tv_repay, "field 'tvRepay'", SuperTextView.class);
    target.tvRepayTime = Utils.findRequiredViewAsType(source, R.id.tv_repay_time, "field 'tvRepayTime'", SuperTextView.class);
    target.tvRepayOrder = Utils.findRequiredViewAsType(source, R.id.tv_repay_order, "field 'tvRepayOrder'", SuperTextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btnRepay' and method 'onViewClicked'");
    target.btnRepay = Utils.castView(view, R.id.btn_repay, "field 'btnRepay'", Button.class);
    // The button view is kept separately so unbind can still remove its listener after the
    // activity's field has been cleared.
    btnRepayView = view;
    // A debouncing listener drops a click that arrives right after another, so a quick double tap
    // opens the payment screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayDetailActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyRepay = null;
    target.tvRepayPurpose = null;
    target.tvRepayBorrow = null;
    target.tvRepayDate = null;
    target.tvRepayInterest = null;
    target.tvRepaySever = null;
    target.tvRepayActual = null;
    target.tvRepayOverdue = null;
    target.tvRepayLatefee = null;
    target.tvRepay = null;
    target.tvRepayTime = null;
    target.tvRepayOrder = null;
    target.btnRepay = null;

    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
