/*
 * Fills ConfirmOrderActivity's @BindView fields from the layout and clears them on unbind.
 * Extending MapActivity_ViewBinding lets the base-class views be bound and released by the
 * superclass.
 */
package com.velleto.okgo.activities;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.velleto.okgo.R;

import me.gujun.android.taggroup.TagGroup;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> extends MapActivity_ViewBinding<T> {
  public ConfirmOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base fields are bound first, so MapActivity's views exist before this subclass's views
    // are looked up.
    super(target, finder, source);

    // findRequiredViewAsType fails with an error naming the field if the id is missing or has
    // another view type.
    target.mTvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvQidian = finder.findRequiredViewAsType(source, R.id.tv_qidian, "field 'mTvQidian'", TextView.class);
    target.mTvZhongdian = finder.findRequiredViewAsType(source, R.id.tv_zhongdian, "field 'mTvZhongdian'", TextView.class);
    target.mPanelQizhong = finder.findRequiredViewAsType(source, R.id.panel_qizhong, "field 'mPanelQizhong'", LinearLayout.class);
    target.mBtnMap = finder.findRequiredViewAsType(source, R.id.btn_map, "field 'mBtnMap'", Button.class);
    target.mBtnQizhongdian = finder.findRequiredViewAsType(source, R.id.btn_qizhongdian, "field 'mBtnQizhongdian'", Button.class);
    target.mBtnOrder = finder.findRequiredViewAsType(source, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    target.mTagGroup = finder.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
  }

  @Override public void unbind() {
    // The target is captured first so the fields below can still be cleared after super.unbind()
    // runs.
    T target = this.target;

    super.unbind();

    target.mTvDistance = null;
    target.mTvQidian = null;
    target.mTvZhongdian = null;
    target.mPanelQizhong = null;
    target.mBtnMap = null;
    target.mBtnQizhongdian = null;
    target.mBtnOrder = null;
    target.mTagGroup = null;
  }
}
