package com.velleto.okgo.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder} to help classes who are external to the view hierarchy of a {@link PayViewItem PayViewItem}. */
public final class PayViewItem_ViewBinder implements ViewBinder<PayViewItem> {
  @Override
  public Unbinder bind(Finder finder, PayViewItem target, Object source) {
    // The binding keeps the target until its unbind is called.
    return new PayViewItem_ViewBinding<>(target, finder, source);
  }
}
