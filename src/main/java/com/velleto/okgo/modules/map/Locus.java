/*
 * Keeps one shared route of coordinates in memory, mirrored to a persisted point store, and draws
 * it on a map as a red polyline. The first getInstance call loads the stored points into memory.
 * After that, addPoint appends to both the list and the store, and clear empties both.
 */
package com.velleto.okgo.modules.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.velleto.okgo.beans.greendao.Point;
import com.velleto.okgo.beans.greendao.PointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线
 */
public class Locus {
    private static Locus mInstance;
    private List<LatLng> mPoints = new ArrayList<>();

    /**
     * If the store returns null, the route simply starts empty.
     */
    private Locus() {
        List<Point> points = PointModel.getInstance().getAllPoints();
        if (points != null) {
            for (Point p : points) {
                mPoints.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
    }

    /**
     * The instance is created lazily, so stored points are read only on the first call.
     */
    public static Locus getInstance() {
        if (mInstance == null) {
            mInstance = new Locus();
        }

        return mInstance;
    }

    /**
     * Each call adds a separate polyline built from the current points; earlier polylines are not
     * removed here.
     */
    public void draw(AMap aMap) {
        PolylineOptions mPolylineOptions = new PolylineOptions();
        mPolylineOptions.width(10f);
        mPolylineOptions.color(Color.RED);
        mPolylineOptions.addAll(mPoints);
        aMap.addPolyline(mPolylineOptions);
    }

    public void addPoint(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        mPoints.add(point);

        Point p = new Point();
        p.setLatitude(latitude);
        p.setLongitude(longitude);
        PointModel.getInstance().addPoint(p);
    }

    public void clear() {
        mPoints.clear();
        PointModel.getInstance().deleteAllPoints();
    }
}
