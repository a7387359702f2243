/*
 * Creates the ConfirmPaymentActivity_ViewBinding that fills the activity's view fields from the
 * given source.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmPaymentActivity_ViewBinder implements ViewBinder<ConfirmPaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmPaymentActivity target, Object source) {
    return new ConfirmPaymentActivity_ViewBinding<>(target, finder, source);
  }
}
