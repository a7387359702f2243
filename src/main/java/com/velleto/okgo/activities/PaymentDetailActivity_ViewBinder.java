/*
 * Passes target, finder and source to a new PaymentDetailActivity_ViewBinding and returns it as
 * the Unbinder for those bindings.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaymentDetailActivity_ViewBinder implements ViewBinder<PaymentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PaymentDetailActivity target, Object source) {
    return new PaymentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
