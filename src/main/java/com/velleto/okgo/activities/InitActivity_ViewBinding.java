/*
 * Fills the activity's ad image and jump text fields from the given source, and unbind clears
 * them. Because unbind nulls the target at the end, a second unbind call throws.
 */
package com.velleto.okgo.activities;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class InitActivity_ViewBinding<T extends InitActivity> implements Unbinder {
  protected T target;

  public InitActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvAd = finder.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mBtnJump = finder.findRequiredViewAsType(source, R.id.btn_jump, "field 'mBtnJump'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAd = null;
    target.mBtnJump = null;

    this.target = null;
  }
}
