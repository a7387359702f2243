// Stand-in for the map SDK's AMap: the markers and lines on a MapView and its camera (Web Mercator).
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** MarkerOptions and PolylineOptions, drawn by the MapView in this order. */
    final List<Object> items = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15);
    private final View view;

    AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions o) {
        change(o, true);
        return new Marker(() -> change(o, false));
    }

    public Polyline addPolyline(PolylineOptions o) {
        change(o, true);
        return new Polyline(() -> change(o, false));
    }

    public void clear() {
        items.clear();
        view.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Bounds: centre on them at the largest zoom that shows them inside the padding. */
    public void moveCamera(CameraUpdate u) {
        if (u.bounds == null) {
            camera = u.position;
        } else {
            LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
            double[] a = px(sw, 0), b = px(ne, 0);
            double zx = Math.max(view.getWidth() - 2 * u.padding, 1) / Math.max(b[0] - a[0], 1e-9);
            double zy = Math.max(view.getHeight() - 2 * u.padding, 1) / Math.max(a[1] - b[1], 1e-9);
            float zoom = (float) (Math.log(Math.min(zx, zy)) / Math.log(2));
            camera = new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    Math.max(3, Math.min(19, zoom)));
        }
        view.postInvalidate();
    }

    private void change(Object o, boolean add) {
        if (add) items.add(o);
        else items.remove(o);
        view.postInvalidate();
    }

    /** Web Mercator pixel position of p at the zoom level (256 px world at zoom 0). */
    static double[] px(LatLng p, float zoom) {
        double s = 256 * Math.pow(2, zoom), f = Math.toRadians(p.latitude);
        return new double[]{(p.longitude + 180) / 360 * s, (1 - Math.log(Math.tan(f) + 1 / Math.cos(f)) / Math.PI) / 2 * s};
    }
}
