/*
 * Links ButterKnife's binder interface to Toolbar by returning a new Toolbar_ViewBinding for the
 * target and source as the Unbinder.
 */
package com.velleto.okgo.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Toolbar_ViewBinder implements ViewBinder<Toolbar> {

    @Override
    public Unbinder bind(Finder finder, Toolbar target, Object source) {
        return new Toolbar_ViewBinding<>(target, finder, source);
    }
}
