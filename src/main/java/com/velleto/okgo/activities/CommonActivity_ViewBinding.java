/*
 * Butter Knife binding that fills CommonActivity's view fields from layout ids in its constructor
 * and clears them again in unbind. Each lookup uses findRequiredViewAsType, which fetches the view
 * by id and casts it to the field's class; the quoted string names the field for error messages.
 * The binding holds the target until unbind, which nulls each view field and then the target
 * itself.
 */
package com.velleto.okgo.activities;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.GoBar;
import com.velleto.okgo.widgets.StarListView;
import com.velleto.okgo.widgets.Toolbar;

// Generated code from Butter Knife. Do not modify!
public class CommonActivity_ViewBinding<T extends CommonActivity> implements Unbinder {
  protected T target;

  public CommonActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGoBar = finder.findRequiredViewAsType(source, R.id.go_bar, "field 'mGoBar'", GoBar.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mStarListView = finder.findRequiredViewAsType(source, R.id.star_list_view, "field 'mStarListView'", StarListView.class);
    target.mBtnRest = finder.findRequiredViewAsType(source, R.id.btn_rest, "field 'mBtnRest'", Button.class);
    target.mBtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mGoBar = null;
    target.mTvPrice = null;
    target.mTvDetail = null;
    target.mStarListView = null;
    target.mBtnRest = null;
    target.mBtnOk = null;

    this.target = null;
  }
}
