/*
 * Looks up MainActivity's drawer layout by id when constructed, failing if it is absent or not a
 * DrawerLayout, and sets the field back to null in unbind(), which may run only once.
 */
package com.velleto.okgo.activities;

import android.support.v4.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;

    this.target = null;
  }
}
