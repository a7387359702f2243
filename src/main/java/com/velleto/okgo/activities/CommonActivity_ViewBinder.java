package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CommonActivity_ViewBinder implements ViewBinder<CommonActivity> {
  /**
   * Builds the binding that assigns the activity's view fields from the found views.
   */
  @Override public Unbinder bind(Finder finder, CommonActivity target, Object source) {
    return new CommonActivity_ViewBinding<>(target, finder, source);
  }
}
