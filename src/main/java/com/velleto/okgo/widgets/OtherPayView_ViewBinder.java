package com.velleto.okgo.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder} to help classes who are external to the view hierarchy of a {@link com.velleto.okgo.widgets.OtherPayView OtherPayView}. */
public final class OtherPayView_ViewBinder implements ViewBinder<OtherPayView> {
  @Override
  public Unbinder bind(Finder finder, OtherPayView target, Object source) {
    // Every call builds a fresh binding that holds the target until unbind.
    return new OtherPayView_ViewBinding<>(target, finder, source);
  }
}
