/*
 * Fills TestActivity's two button fields by resource id when constructed and sets them back to
 * null on unbind. A second unbind throws because target is cleared after the first.
 */
package com.velleto.okgo.activities;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is the text ButterKnife uses when it reports a view that is missing or
    // of another type.
    target.mBtnTestMap = finder.findRequiredViewAsType(source, R.id.btn_test_map, "field 'mBtnTestMap'", Button.class);
    target.mBtnTestLocation = finder.findRequiredViewAsType(source, R.id.btn_test_location, "field 'mBtnTestLocation'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTestMap = null;
    target.mBtnTestLocation = null;

    this.target = null;
  }
}
