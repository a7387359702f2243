// Stand-in for the map SDK's BitmapDescriptor: a marker icon given by a drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
