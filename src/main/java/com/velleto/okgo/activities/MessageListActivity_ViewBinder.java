/*
 * Butter Knife entry point that passes the activity, finder and source to a new
 * MessageListActivity_ViewBinding and returns that as the Unbinder.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListActivity_ViewBinder implements ViewBinder<MessageListActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageListActivity target, Object source) {
    return new MessageListActivity_ViewBinding<>(target, finder, source);
  }
}
