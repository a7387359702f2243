/*
 * Binds SettingActivity's toolbar and logout button by id on construction, and both lookups are
 * required. unbind() nulls them and the target, so it may be called only once.
 */
package com.velleto.okgo.activities;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.Toolbar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBtnLogout = finder.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBtnLogout = null;

    this.target = null;
  }
}
