/*
 * Implements ButterKnife's ViewBinder for TestLocationActivity: bind builds a
 * TestLocationActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestLocationActivity_ViewBinder implements ViewBinder<TestLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, TestLocationActivity target, Object source) {
    return new TestLocationActivity_ViewBinding<>(target, finder, source);
  }
}
