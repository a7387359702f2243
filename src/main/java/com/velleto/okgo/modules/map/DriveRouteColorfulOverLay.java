/*
 * Draws a planned driving route on an AMap. The constructor flattens the path's steps into one
 * point list framed by start and end, and notes the first point of each step as a node. addToMap
 * then adds start, end, through-point and node markers plus one polyline, keeping every handle so
 * that removeFromMap can take them off. zoomToSpan fits the camera to the points. The two setters
 * only matter if they are called before addToMap, which reads them.
 */
package com.velleto.okgo.modules.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.velleto.okgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点、途经点标记和路线
 */
public class DriveRouteColorfulOverLay {
    private static final int COLOR_NORMAL = Color.parseColor("#3A8EF0");
    /**
     * 畅通路段的颜色；路线没有路况数据，按畅通显示
     */
    private static final int COLOR_SMOOTH = Color.parseColor("#2BB24C");
    private static final int ZOOM_PADDING_px = 100;

    private AMap mAMap;
    private LatLng mStart;
    private LatLng mEnd;
    private List<LatLonPoint> mThroughPoints;
    /**
     * Always holds start first and end last, so it is never empty and zoomToSpan always has
     * bounds. For example, steps of 3 and 2 points give 7 path points and 2 nodes.
     */
    private List<LatLng> mPathPoints = new ArrayList<>();
    private List<LatLng> mNodePoints = new ArrayList<>();
    private boolean isNodeIconVisible = true;
    private boolean isColorfulline = false;

    private List<Marker> mMarkers = new ArrayList<>();
    private List<Polyline> mPolylines = new ArrayList<>();

    public DriveRouteColorfulOverLay(AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        mAMap = aMap;
        mStart = toLatLng(start);
        mEnd = toLatLng(end);
        mThroughPoints = throughPoints;
        mPathPoints.add(mStart);
        // A step with an empty polyline adds no points and no node.
        for (DriveStep step : path.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            for (LatLonPoint p : polyline) {
                mPathPoints.add(toLatLng(p));
            }
            if (!polyline.isEmpty()) {
                mNodePoints.add(toLatLng(polyline.get(0)));
            }
        }
        mPathPoints.add(mEnd);
    }

    public void setNodeIconVisibility(boolean visible) {
        isNodeIconVisible = visible;
    }

    /**
     * @param colorful 是否用颜色展示交通拥堵情况
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    public void addToMap() {
        // Start and end use the app's drawables; through points and nodes get the map's default
        // marker.
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStart)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEnd)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end))));
        if (mThroughPoints != null) {
            for (LatLonPoint p : mThroughPoints) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(p))));
            }
        }
        if (isNodeIconVisible) {
            for (LatLng node : mNodePoints) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(node)));
            }
        }
        // One line covers the whole route, at width 18; the colour flag only picks between two
        // fixed colours.
        mPolylines.add(mAMap.addPolyline(new PolylineOptions()
                .width(18f)
                .color(isColorfulline ? COLOR_SMOOTH : COLOR_NORMAL)
                .addAll(mPathPoints)));
    }

    /**
     * Each addToMap call adds a new set of markers and a line. Every set is tracked, so one
     * removeFromMap takes all of them off, and the overlay can then be added again.
     */
    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mMarkers.clear();
        mPolylines.clear();
    }

    /**
     * 移动镜头到能显示整条路线的位置
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng p : mPathPoints) {
            builder.include(p);
        }
        // The padding keeps the route 100 px clear of the map's edges.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ZOOM_PADDING_px));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
