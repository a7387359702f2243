/*
 * Assigns MapActivity's map view by id on construction and clears it in unbind(); the lookup is
 * required. TestMapActivity's binding extends this class, since the map view is its only bound
 * view.
 */
package com.velleto.okgo.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.amap.api.maps.MapView;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  public MapActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
