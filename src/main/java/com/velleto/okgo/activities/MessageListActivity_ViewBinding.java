/*
 * Assigns MessageListActivity's toolbar and list view by id when constructed, throwing if either
 * is missing or of another type, and nulls both in unbind().
 */
package com.velleto.okgo.activities;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.Toolbar;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  public MessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mListView = null;

    this.target = null;
  }
}
