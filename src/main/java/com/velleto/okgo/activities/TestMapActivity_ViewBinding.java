package com.velleto.okgo.activities;

import butterknife.internal.Finder;

/**
 * TestMapActivity binds only the map view, which MapActivity_ViewBinding already looks up.
 */
public class TestMapActivity_ViewBinding<T extends TestMapActivity> extends MapActivity_ViewBinding<T> {
  /**
   * Unbind is inherited and clears mMapView.
   */
  public TestMapActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
