/*
 * Fills the eleven view fields of a GoBar, including the cover row and its buttons, by looking
 * each id up in source, and clears them on unbind. GoBar reads mLayoutCover and the buttons right
 * after calling ButterKnife.bind, so they must be assigned by then. After unbind the widget's
 * fields are null, and setters such as setStartAddress would throw NullPointerException.
 */
package com.velleto.okgo.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoBar_ViewBinding<T extends GoBar> implements Unbinder {
  protected T target;

  public GoBar_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLayoutNormal = finder.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", LinearLayout.class);
    // The cast type must match the view in the layout, and a different class there makes this
    // lookup throw rather than assign.
    target.mIvPeople = finder.findRequiredViewAsType(source, R.id.iv_people, "field 'mIvPeople'", CircleImageView.class);
    target.mTvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mBtnCall = finder.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", ImageView.class);
    target.mBtnMore = finder.findRequiredViewAsType(source, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
    target.mLayoutCover = finder.findRequiredViewAsType(source, R.id.layout_cover, "field 'mLayoutCover'", LinearLayout.class);
    target.mBtnMoreCall = finder.findRequiredViewAsType(source, R.id.btn_more_call, "field 'mBtnMoreCall'", ImageView.class);
    target.mBtnMoreDisconnected = finder.findRequiredViewAsType(source, R.id.btn_more_disconnected, "field 'mBtnMoreDisconnected'", ImageView.class);
    target.mBtnMoreHelp = finder.findRequiredViewAsType(source, R.id.btn_more_help, "field 'mBtnMoreHelp'", ImageView.class);
    target.mBtnMoreCancel = finder.findRequiredViewAsType(source, R.id.btn_more_cancel, "field 'mBtnMoreCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the widget's references to the inflated views.
    target.mLayoutNormal = null;
    target.mIvPeople = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mBtnCall = null;
    target.mBtnMore = null;
    target.mLayoutCover = null;
    target.mBtnMoreCall = null;
    target.mBtnMoreDisconnected = null;
    target.mBtnMoreHelp = null;
    target.mBtnMoreCancel = null;

    this.target = null;
  }
}
