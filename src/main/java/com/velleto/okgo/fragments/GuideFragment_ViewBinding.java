/*
 * Fills GuideFragment's pager and button fields from the given view source, and clears them again
 * on unbind. findRequiredViewAsType throws when an id is missing or names a view of another type.
 * A second unbind throws because target is already null by then.
 */
package com.velleto.okgo.fragments;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  public GuideFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBtnGo = finder.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mBtnGo = null;

    this.target = null;
  }
}
