/*
 * Assigns PaymentDetailActivity's total-pay text, its toolbar and the linear layout that holds its
 * pay views, each a required lookup by id, and resets them to null in unbind().
 */
package com.velleto.okgo.activities;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.Toolbar;

public class PaymentDetailActivity_ViewBinding<T extends PaymentDetailActivity> implements Unbinder {
  protected T target;

  public PaymentDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTotalPay = finder.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'mTvTotalPay'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutPayViewContainer = finder.findRequiredViewAsType(source, R.id.layout_pay_view_container, "field 'mLayoutPayViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind(), so this check makes a repeated unbind() throw
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTotalPay = null;
    target.mToolbar = null;
    target.mLayoutPayViewContainer = null;

    this.target = null;
  }
}
