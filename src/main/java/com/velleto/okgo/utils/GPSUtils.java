/*
 * Reports whether the GPS provider is enabled via the system LocationManager; network location is
 * not considered.
 */
package com.velleto.okgo.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    public static boolean isOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
