package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestLocationActivity_ViewBinder implements ViewBinder<com.velleto.okgo.activities.TestLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, com.velleto.okgo.activities.TestLocationActivity target, Object source) {
    return new TestLocationActivity_ViewBinding<>(target, finder, source);
  }
}
