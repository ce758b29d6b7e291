/*
 * Connects an AddPhoneActivity to the views in its layout. The constructor finds each required
 * view by id, stores it in the activity's field, and installs debounced click listeners on four
 * views. All four listeners forward to the activity's single onViewClicked(View), which has to
 * tell them apart by view id. The four clickable views are also kept in this object so that unbind
 * can remove their listeners. unbind clears the fields and the listeners, and calling it a second
 * time throws IllegalStateException.
 */
package com.syrirel.loan.modules.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.syrirel.loan.R;

public class AddPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  private AddPhoneActivity target;

  private View myAdressView;

  private View btnNextView;

  /**
   * The two image views are bound only for clicks and have no field in the activity, so these
   * references are the only way unbind can reach them.
   */
  private View imgPhone1View;

  private View imgPhone2View;

  @UiThread
  public AddPhoneActivity_ViewBinding(AddPhoneActivity target) {
    // Searches the whole window's decor view for the ids, so the activity's content view must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhoneActivity_ViewBinding(final AddPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted description is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", SuperTextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", SuperTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", SuperTextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", SuperTextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edIdCard = Utils.findRequiredViewAsType(source, R.id.ed_idCard, "field 'edIdCard'", EditText.class);
    target.edMyPhone = Utils.findRequiredViewAsType(source, R.id.ed_my_phone, "field 'edMyPhone'", EditText.class);
    target.edServicePsd = Utils.findRequiredViewAsType(source, R.id.ed_service_psd, "field 'edServicePsd'", EditText.class);
    target.edContactsOne = Utils.findRequiredViewAsType(source, R.id.ed_contacts_one, "field 'edContactsOne'", EditText.class);
    target.edContactsOneName = Utils.findRequiredViewAsType(source, R.id.ed_contacts_one_name, "field 'edContactsOneName'", EditText.class);
    target.edContactsOnePhone = Utils.findRequiredViewAsType(source, R.id.ed_contacts_one_phone, "field 'edContactsOnePhone'", EditText.class);
    target.edContactsTwo = Utils.findRequiredViewAsType(source, R.id.ed_contacts_two, "field 'edContactsTwo'", EditText.class);
    target.edContactsTwoName = Utils.findRequiredViewAsType(source, R.id.ed_contacts_two_name, "field 'edContactsTwoName'", EditText.class);
    target.edContactsTwoPhone = Utils.findRequiredViewAsType(source, R.id.ed_contacts_two_phone, "field 'edContactsTwoPhone'", EditText.class);
    target.edMyQq = Utils.findRequiredViewAsType(source, R.id.ed_my_qq, "field 'edMyQq'", EditText.class);
    target.edMyEmail = Utils.findRequiredViewAsType(source, R.id.ed_my_email, "field 'edMyEmail'", EditText.class);
    // The address row needs both a field and a click handler, so it is looked up once as a plain
    // View, then cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_my_adress, "field 'tvMyAdress' and method 'onViewClicked'");
    target.tvMyAdress = Utils.castView(view, R.id.tv_my_adress, "field 'tvMyAdress'", TextView.class);
    myAdressView = view;
    // The debouncing listener drops a repeat click that arrives before the current one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edMyAdressDetail = Utils.findRequiredViewAsType(source, R.id.ed_my_adress_detail, "field 'edMyAdressDetail'", EditText.class);
    target.ckAgreement = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'ckAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone1, "method 'onViewClicked'");
    imgPhone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone2, "method 'onViewClicked'");
    imgPhone2View = view;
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
    AddPhoneActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail at once instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.edName = null;
    target.edIdCard = null;
    target.edMyPhone = null;
    target.edServicePsd = null;
    target.edContactsOne = null;
    target.edContactsOneName = null;
    target.edContactsOnePhone = null;
    target.edContactsTwo = null;
    target.edContactsTwoName = null;
    target.edContactsTwoPhone = null;
    target.edMyQq = null;
    target.edMyEmail = null;
    target.tvMyAdress = null;
    target.edMyAdressDetail = null;
    target.ckAgreement = null;
    target.btnNext = null;

    // The listeners capture target, so they are detached before the references are dropped;
    // otherwise the views would keep the activity reachable.
    myAdressView.setOnClickListener(null);
    myAdressView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgPhone1View.setOnClickListener(null);
    imgPhone1View = null;
    imgPhone2View.setOnClickListener(null);
    imgPhone2View = null;
  }
}
