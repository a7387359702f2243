/*
 * Fills ConfirmPaymentActivity's toolbar, its four fee views, the total text and the OK button by
 * id when constructed, and clears them again in unbind(). Each lookup is required, so a missing id
 * or a view of another type fails during construction rather than later.
 */
package com.velleto.okgo.activities;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.OtherPayView;
import com.velleto.okgo.widgets.Toolbar;

public class ConfirmPaymentActivity_ViewBinding<T extends ConfirmPaymentActivity> implements Unbinder {
  protected T target;

  public ConfirmPaymentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPayFare = finder.findRequiredViewAsType(source, R.id.pay_fare, "field 'mPayFare'", OtherPayView.class);
    target.mPayHighway = finder.findRequiredViewAsType(source, R.id.pay_highway, "field 'mPayHighway'", OtherPayView.class);
    target.mPayParking = finder.findRequiredViewAsType(source, R.id.pay_parking, "field 'mPayParking'", OtherPayView.class);
    target.mPayOther = finder.findRequiredViewAsType(source, R.id.pay_other, "field 'mPayOther'", OtherPayView.class);
    target.mTvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mBtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPayFare = null;
    target.mPayHighway = null;
    target.mPayParking = null;
    target.mPayOther = null;
    target.mTvTotal = null;
    target.mBtnOk = null;

    // Clearing target makes any later unbind() hit the check above.
    this.target = null;
  }
}
