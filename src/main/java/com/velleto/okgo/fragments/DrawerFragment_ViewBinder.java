package com.velleto.okgo.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Automatically generated for internal use by the Butter Knife annotation processor.
 *
 * @see <a href="http://butterknife.rtfd.org/">http://butterknife.rtfd.org/</a>
 */
public final class DrawerFragment_ViewBinder implements ViewBinder<DrawerFragment> {
  @Override
  public Unbinder bind(Finder finder, DrawerFragment target, Object source) {
    return new DrawerFragment_ViewBinding<>(target, finder, source);
  }
}
