/*
 * Binds the WebView field of ZMAuthActivity to R.id.view_web and clears it on unbind. The
 * one-argument constructor searches the window's decor view. unbind may run only once, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.syrirel.loan.modules.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrirel.loan.R;

public class ZMAuthActivity_ViewBinding implements Unbinder {
  private ZMAuthActivity target;

  @UiThread
  public ZMAuthActivity_ViewBinding(ZMAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZMAuthActivity_ViewBinding(ZMAuthActivity target, View source) {
    this.target = target;

    target.viewWeb = Utils.findRequiredViewAsType(source, R.id.view_web, "field 'viewWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZMAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWeb = null;
  }
}
