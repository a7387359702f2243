/*
 * Assigns TestLocationActivity's one text view by id as a required lookup when constructed, and
 * nulls it in unbind(), which throws if called a second time.
 */
package com.velleto.okgo.activities;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class TestLocationActivity_ViewBinding<T extends TestLocationActivity> implements Unbinder {
  protected T target;

  public TestLocationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvShow = finder.findRequiredViewAsType(source, R.id.tv_show, "field 'mTvShow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShow = null;

    this.target = null;
  }
}
