/*
 * Fills OtherPayView's six view fields by id and sends clicks on the minus and plus views to
 * target.onClick. unbind reverses all of this. Each lookup is required and uses the string
 * argument to describe the field in its failure message. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.velleto.okgo.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

/**
 * Provides methods for binding with the views in a {@link com.velleto.okgo.widgets.OtherPayView OtherPayView}.
 */
public class OtherPayView_ViewBinding<T extends OtherPayView> implements Unbinder {
  /**
   * Kept so unbind can remove the click listener it set. ivAddView serves the same purpose.
   */
  private View ivMinusView;

  private View ivAddView;

  protected T target;

  public OtherPayView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'mIvMinus' and method 'onClick'");
    target.mIvMinus = finder.castView(view, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutTop = null;
    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mIvMinus = null;
    target.mTvPrice = null;
    target.mIvAdd = null;

    // Clearing the listeners drops the references from the views back to this binding and its
    // target.
    ivMinusView.setOnClickListener(null);
    ivMinusView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;

    this.target = null;
  }
}
