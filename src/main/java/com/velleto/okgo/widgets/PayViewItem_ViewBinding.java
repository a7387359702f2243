/*
 * Fills PayViewItem's key and value TextViews from required lookups by id. unbind nulls both
 * fields and the target. Calling unbind again throws IllegalStateException because the target is
 * already cleared.
 */
package com.velleto.okgo.widgets;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

/**
 * Provides methods for binding with the views in a {@link PayViewItem PayViewItem}.
 */
public class PayViewItem_ViewBinding<T extends PayViewItem> implements Unbinder {
  protected T target;

  public PayViewItem_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvKey = finder.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mTvValue = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvKey = null;
    target.mTvValue = null;

    this.target = null;
  }
}
