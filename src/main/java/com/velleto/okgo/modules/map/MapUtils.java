/*
 * Static helpers that turn stored or string coordinates into map types and measure straight-line
 * distances in meters with AMapUtils. Parsing helpers return null instead of throwing.
 */
package com.velleto.okgo.modules.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.velleto.okgo.application.SP;

public class MapUtils {
    /**
     * Measures from the last position saved in SP to the given point. Note that the order is
     * longitude then latitude. Returns 0 when either saved value is null or cannot be parsed.
     */
    public static float calcDistance(double lng, double lat) {
        float d = 0;
        String lat1 = SP.getInstance().getLatitude();
        String lng1 = SP.getInstance().getLongitude();
        if (lat1 != null && lng1 != null) {
            LatLng latLng1 = MapUtils.toLatLng(lat1, lng1);
            LatLng latLng2 = new LatLng(lat, lng);
            if (latLng1 != null) {
                d = AMapUtils.calculateLineDistance(latLng1, latLng2);
            }
        }
        return d;
    }

    public static float calcDistance(double lng1, double lat1, double lng2, double lat2) {
        LatLng latLng1 = new LatLng(lat1, lng1);
        LatLng latLng2 = new LatLng(lat2, lng2);
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    /**
     * Expects "lng,lat" with longitude first, e.g. "116.4,39.9" gives LatLng(39.9, 116.4). Null
     * input, a part count other than two, or unparsable numbers give null.
     */
    public static LatLng toLatLng(String lnglat) {
        LatLng latLng = null;

        if (lnglat != null) {
            try {
                String[] parts = lnglat.split(",");
                if (parts.length == 2) {
                    double lat = Double.valueOf(parts[1]);
                    double lng = Double.valueOf(parts[0]);
                    latLng = new LatLng(lat, lng);
                }
            } catch (Exception e) {
            }
        }

        return latLng;
    }

    /**
     * A null or non-numeric argument throws inside the try, so the result is null.
     */
    public static LatLng toLatLng(String lat, String lng) {
        LatLng latLng = null;

        try {
            latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        } catch (Exception e) {

        }

        return latLng;
    }

    /**
     * latLng must not be null, since its fields are read directly.
     */
    public static LatLonPoint latLngToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
