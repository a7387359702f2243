// Stand-in for the map SDK's MarkerOptions: where a marker goes and its icon (none: a dot).
package com.amap.api.maps.model;

public class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
