/*
 * Binds the views of the go screen onto the target activity's fields after the map-screen parent
 * has bound its own, and clears them again on unbind. Each lookup is required, so a layout lacking
 * any of these ids fails at bind time, and the quoted field name goes into the error message.
 */
package com.velleto.okgo.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.GoBar;
import com.velleto.okgo.widgets.GoBar2;

public class GoActivity_ViewBinding<T extends GoActivity> extends MapActivity_ViewBinding<T> {
  public GoActivity_ViewBinding(T target, Finder finder, Object source) {
    // The parent binds first, so the inherited map views are already set when the fields below are
    // filled.
    super(target, finder, source);

    target.mLayoutHide = finder.findRequiredViewAsType(source, R.id.layout_hide, "field 'mLayoutHide'", LinearLayout.class);
    target.mGoBar = finder.findRequiredViewAsType(source, R.id.go_bar, "field 'mGoBar'", GoBar.class);
    target.mGoBar2 = finder.findRequiredViewAsType(source, R.id.go_bar_2, "field 'mGoBar2'", GoBar2.class);
    target.mBtnHide = finder.findRequiredViewAsType(source, R.id.btn_hide, "field 'mBtnHide'", ImageView.class);
    target.mBtnLocation = finder.findRequiredViewAsType(source, R.id.btn_location, "field 'mBtnLocation'", ImageView.class);
    target.mTvCurPrice = finder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'mTvCurPrice'", TextView.class);
    target.mBtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mLayoutCurDurationDistance = finder.findRequiredViewAsType(source, R.id.layout_cur_duration_distance, "field 'mLayoutCurDurationDistance'", LinearLayout.class);
    target.mTvCurDuration = finder.findRequiredViewAsType(source, R.id.tv_cur_duration, "field 'mTvCurDuration'", TextView.class);
    target.mTvCurDistance = finder.findRequiredViewAsType(source, R.id.tv_cur_distance, "field 'mTvCurDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the parent's unbind runs, so the lines below clear fields on the
    // object held at entry.
    T target = this.target;

    super.unbind();

    target.mLayoutHide = null;
    target.mGoBar = null;
    target.mGoBar2 = null;
    target.mBtnHide = null;
    target.mBtnLocation = null;
    target.mTvCurPrice = null;
    target.mBtnOk = null;
    target.mLayoutCurDurationDistance = null;
    target.mTvCurDuration = null;
    target.mTvCurDistance = null;
  }
}
