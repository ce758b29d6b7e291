/*
 * Binds the five text views of WithdrawalsDetailActivity by id into its fields, and unbind sets
 * those fields back to null. No click listeners are installed, so unbind has nothing else to
 * release. A second unbind throws IllegalStateException.
 */
package com.syrirel.loan.modules.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;

public class WithdrawalsDetailActivity_ViewBinding implements Unbinder {
  private WithdrawalsDetailActivity target;

  @UiThread
  public WithdrawalsDetailActivity_ViewBinding(WithdrawalsDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsDetailActivity_ViewBinding(WithdrawalsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvClonContent = Utils.findRequiredViewAsType(source, R.id.tv_clon_content, "field 'tvClonContent'", TextView.class);
    target.tvClonState = Utils.findRequiredViewAsType(source, R.id.tv_clon_state, "field 'tvClonState'", SuperTextView.class);
    target.tvClonDate = Utils.findRequiredViewAsType(source, R.id.tv_clon_date, "field 'tvClonDate'", SuperTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsDetailActivity target = this.target;
    // target is nulled right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvClonContent = null;
    target.tvClonState = null;
    target.tvClonDate = null;
    target.tvOrder = null;
  }
}
