/*
 * Creates the GoActivity_ViewBinding that assigns GoActivity's bound view fields from the given
 * source.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoActivity_ViewBinder implements ViewBinder<GoActivity> {
  @Override
  public Unbinder bind(Finder finder, GoActivity target, Object source) {
    return new GoActivity_ViewBinding<>(target, finder, source);
  }
}
