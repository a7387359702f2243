// Stand-in for the location SDK's client: GPS fixes from LocationManager at the option's interval, the address
// from Geocoder; code 12 when GPS is off, 13 without permission, 15 for a mock fix when those are not allowed.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient implements LocationListener {
    private final LocationManager manager;
    final Geocoder geocoder;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        geocoder = new Geocoder(context);
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fail(12, "定位服务没有开启");
            return;
        }
        try {
            // Only the GPS provider is asked, with no minimum distance; the SDK's high-accuracy
            // mode also uses network positioning.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(13, "缺少定位权限");
        }
    }

    public void stopLocation() {
        manager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (option.once) stopLocation();
        if (!option.mockEnable && location.isFromMockProvider()) {
            fail(15, "模拟位置");
            return;
        }
        AMapLocation result = new AMapLocation(location, 0, "success");
        if (option.needAddress) {
            try {
                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) result.address = list.get(0);
            } catch (Exception e) {
                // no address: the fix still counts
            }
        }
        if (listener != null) listener.onLocationChanged(result);
    }

    private void fail(int code, String info) {
        AMapLocation result = new AMapLocation(new Location(LocationManager.GPS_PROVIDER), code, info);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(result);
        });
    }
}
