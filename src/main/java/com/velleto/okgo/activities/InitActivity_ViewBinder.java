/*
 * Gives ButterKnife a factory that builds an InitActivity_ViewBinding for a given target, finder
 * and source.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InitActivity_ViewBinder implements ViewBinder<InitActivity> {
  @Override
  public Unbinder bind(Finder finder, InitActivity target, Object source) {
    return new InitActivity_ViewBinding<>(target, finder, source);
  }
}
