// Stand-in for the navigation SDK: a route from start to end; remaining distance follows LocationManager's latest
// GPS fix, remaining time that distance at a fixed average speed; callbacks on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi implements LocationListener {
    /** Average driving speed, m/s (30 km/h). */
    private static final float SPEED = 30 / 3.6f;
    private static AMapNavi instance;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng start, end;
    private NaviInfo info;

    private AMapNavi(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context.getApplicationContext());
        return instance;
    }

    /** Only the listener just added hears that the engine is ready. */
    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only the first point of from and to is used; way points and strategy are ignored, while the
     * SDK routes through the way points with the chosen strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        start = from.get(0);
        end = to.get(0);
        return route();
    }

    /** The same end, from the latest fix if there is one. */
    public boolean reCalculateRoute(int strategy) {
        Location l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l != null) start = new NaviLatLng(l.getLatitude(), l.getLongitude());
        return route();
    }

    private boolean route() {
        if (start == null || end == null) return false;
        update(start);
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) l.onCalculateRouteSuccess();
        });
        return true;
    }

    public boolean startNavi(int type) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onStartNavi(type);
                l.onGpsOpenStatus(gps);
            }
        });
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }

    public void stopNavi() {
        manager.removeUpdates(this);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        instance = null;
    }

    public NaviInfo getNaviInfo() {
        return info;
    }

    /** One bit per wish, in argument order. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean avoidHighway, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (avoidHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * Arrival shows only as icon 15 within 30 m; onArriveDestination is never called, unlike the
     * SDK on reaching the end.
     */
    @Override
    public void onLocationChanged(Location location) {
        NaviLatLng p = new NaviLatLng(location.getLatitude(), location.getLongitude());
        update(p);
        AMapNaviLocation l = new AMapNaviLocation(p, location.getAccuracy());
        String text = String.format("距离目的地%.1f公里", info.getPathRetainDistance() / 1000f);
        for (AMapNaviListener x : new ArrayList<>(listeners)) {
            x.onLocationChange(l);
            x.onNaviInfoUpdate(info);
            x.onGetNavigationText(1, text);
        }
    }

    private void update(NaviLatLng p) {
        float d = AMapUtils.calculateLineDistance(new LatLng(p.getLatitude(), p.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        info = new NaviInfo(d < 30 ? 15 : 9, (int) (d / SPEED), (int) d);
    }
}
