/*
 * The bind method creates a GoBar_ViewBinding, which fills the widget's view fields from source as
 * it is constructed.
 */
package com.velleto.okgo.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoBar_ViewBinder implements ViewBinder<GoBar> {
  @Override
  public Unbinder bind(Finder finder, GoBar target, Object source) {
    return new GoBar_ViewBinding<>(target, finder, source);
  }

}
