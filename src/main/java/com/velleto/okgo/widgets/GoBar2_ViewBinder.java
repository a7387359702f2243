/*
 * The bind method creates a GoBar2_ViewBinding, which fills the widget's view fields from source
 * as it is constructed.
 */
package com.velleto.okgo.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoBar2_ViewBinder implements ViewBinder<GoBar2> {
  @Override
  public Unbinder bind(Finder finder, GoBar2 target, Object source) {
    return new GoBar2_ViewBinding<>(target, finder, source);
  }

}
