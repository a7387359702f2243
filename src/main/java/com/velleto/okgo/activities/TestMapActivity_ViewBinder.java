/*
 * Implements ButterKnife's ViewBinder for TestMapActivity: bind builds a
 * TestMapActivity_ViewBinding from the target, finder and source, and returns it as the Unbinder.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestMapActivity_ViewBinder implements ViewBinder<TestMapActivity> {
  @Override
  public Unbinder bind(Finder finder, TestMapActivity target, Object source) {
    return new TestMapActivity_ViewBinding<>(target, finder, source);
  }
}
