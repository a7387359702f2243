/*
 * Looks up the toolbar's return area, title and two text buttons by id and stores them in the
 * target's fields; unbind sets them back to null. A missing or mistyped view makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package com.velleto.okgo.widgets;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class Toolbar_ViewBinding<T extends Toolbar> implements Unbinder {
  protected T target;

  public Toolbar_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayoutReturn = finder.findRequiredViewAsType(source, R.id.layout_return, "field 'mLayoutReturn'", LinearLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBtn1 = finder.findRequiredViewAsType(source, R.id.tv_btn1, "field 'mTvBtn1'", TextView.class);
    target.mTvBtn2 = finder.findRequiredViewAsType(source, R.id.tv_btn2, "field 'mTvBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutReturn = null;
    target.mTvTitle = null;
    target.mTvBtn1 = null;
    target.mTvBtn2 = null;

    // Dropping the target is what makes a later unbind fail fast.
    this.target = null;
  }
}
