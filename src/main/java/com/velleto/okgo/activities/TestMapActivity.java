/*
 * Minimal screen that only shows the map: it binds views in init() so that MapActivity's onCreate
 * can reach the map view, and it sets no listeners.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.velleto.okgo.R;

/**
 * 地图测试页面
 */
public class TestMapActivity extends MapActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, TestMapActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_map;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
    }
}
