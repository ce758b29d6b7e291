/*
 * Binds the withdrawal screen's views and click handlers into the activity, and later releases
 * them. The constructor looks up each view in the given root, stores it in the activity's fields,
 * and sends clicks on the borrow button and the "all" label to onViewClicked. unbind reverses all
 * of this and may run only once.
 */
package com.syrirel.loan.modules.repay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;

public class ApplyMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private ApplyMoneyActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View btnBorrowView;

  private View tvAllView;

  @UiThread
  public ApplyMoneyActivity_ViewBinding(ApplyMoneyActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMoneyActivity_ViewBinding(final ApplyMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout mismatch fails here.
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", SuperTextView.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.edPurpose = Utils.findRequiredViewAsType(source, R.id.ed_purpose, "field 'edPurpose'", EditText.class);
    target.tvMoneyBorrow = Utils.findRequiredViewAsType(source, R.id.tv_money_borrow, "field 'tvMoneyBorrow'", SuperTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", SuperTextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", SuperTextView.class);
    target.tvMoneyService = Utils.findRequiredViewAsType(source, R.id.tv_money_service, "field 'tvMoneyService'", SuperTextView.class);
    target.tvMoneyArrival = Utils.findRequiredViewAsType(source, R.id.tv_money_arrival, "field 'tvMoneyArrival'", SuperTextView.class);
    target.tvMoneyOverdue = Utils.findRequiredViewAsType(source, R.id.tv_money_overdue, "field 'tvMoneyOverdue'", SuperTextView.class);
    target.tvMoneyLatefee = Utils.findRequiredViewAsType(source, R.id.tv_money_latefee, "field 'tvMoneyLatefee'", SuperTextView.class);
    target.tvMoneyRepay = Utils.findRequiredViewAsType(source, R.id.tv_money_repay, "field 'tvMoneyRepay'", SuperTextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", SuperTextView.class);
    target.ckAgreement = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'ckAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_borrow, "field 'btnBorrow' and method 'onViewClicked'");
    target.btnBorrow = Utils.castView(view, R.id.btn_borrow, "field 'btnBorrow'", Button.class);
    btnBorrowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_all has no field in the activity and only routes its click to the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMoneyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBank = null;
    target.edMoney = null;
    target.edPurpose = null;
    target.tvMoneyBorrow = null;
    target.tvDate = null;
    target.tvInterest = null;
    target.tvMoneyService = null;
    target.tvMoneyArrival = null;
    target.tvMoneyOverdue = null;
    target.tvMoneyLatefee = null;
    target.tvMoneyRepay = null;
    target.tvRepayDate = null;
    target.ckAgreement = null;
    target.btnBorrow = null;

    // Removing the listeners drops their references to the activity held by the views.
    btnBorrowView.setOnClickListener(null);
    btnBorrowView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
