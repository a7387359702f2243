/*
 * Creates a MainFragment_ViewBinding, which fills the fragment's view fields from the source, and
 * returns it as the Unbinder.
 */
package com.velleto.okgo.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
