/*
 * Looks up each view of a GoBar2 by id in source, stores it in the matching field of the widget,
 * and can clear them all again. The constructor does every lookup at once. unbind may run only
 * once, and after it the widget's view fields are null, so methods that use them would throw.
 */
package com.velleto.okgo.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class GoBar2_ViewBinding<T extends GoBar2> implements Unbinder {
  protected T target;

  public GoBar2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view there is not of the given class.
    target.mPanelGoingFromAddr = finder.findRequiredViewAsType(source, R.id.panel_going_from_addr, "field 'mPanelGoingFromAddr'", LinearLayout.class);
    target.mTvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mPanelLine = finder.findRequiredViewAsType(source, R.id.panel_line, "field 'mPanelLine'", LinearLayout.class);
    target.mTvLine = finder.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mPanelNav = finder.findRequiredViewAsType(source, R.id.panel_nav, "field 'mPanelNav'", LinearLayout.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvNav = finder.findRequiredViewAsType(source, R.id.tv_nav, "field 'mTvNav'", TextView.class);
    target.mBtnNav = finder.findRequiredViewAsType(source, R.id.btn_nav, "field 'mBtnNav'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPanelGoingFromAddr = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mPanelLine = null;
    target.mTvLine = null;
    target.mPanelNav = null;
    target.mIvIcon = null;
    target.mTvNav = null;
    target.mBtnNav = null;

    this.target = null;
  }
}
