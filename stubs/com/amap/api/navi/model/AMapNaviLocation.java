// Stand-in for the navigation SDK's AMapNaviLocation: the device position seen while navigating.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float accuracy;

    public AMapNaviLocation(NaviLatLng coord, float accuracy) {
        this.coord = coord;
        this.accuracy = accuracy;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
