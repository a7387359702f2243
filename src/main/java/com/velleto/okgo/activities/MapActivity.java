/*
 * Base for screens with an AMap map view: it forwards the activity's lifecycle callbacks to the
 * map view and exposes the view's AMap as mMap once onCreate has run.
 */
package com.velleto.okgo.activities;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.velleto.okgo.R;
import com.velleto.okgo.common.SuperActivity;

/**
 * 带地图的页面；子类在 init() 里 ButterKnife.bind(this)，之后 mMap 可用
 */
public abstract class MapActivity extends SuperActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    protected AMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView has to be non-null by the time super.onCreate returns, or this call fails.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle the activity saves.
        mMapView.onSaveInstanceState(outState);
    }
}
