/*
 * Base for navigation screens: each instance registers itself as a listener on the process-wide
 * AMapNavi in onCreate and unregisters in onDestroy. Once a route is calculated it starts
 * navigation, and a cancel from the navigator finishes the screen through exit(). The remaining
 * callbacks are empty hooks for subclasses.
 */
package com.velleto.okgo.activities;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.velleto.okgo.common.LifeCycleActivity;

/**
 * 导航页面基类：使用后台导航已初始化的 AMapNavi，路线算好后开始导航
 */
public abstract class SuperNavAcitivity extends LifeCycleActivity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the shared navigator from calling back into this activity once
        // it is torn down.
        mAMapNavi.removeAMapNaviListener(this);
        super.onDestroy();
    }

    /**
     * 躲避拥堵的驾车策略
     */
    protected int getStrategy() {
        return mAMapNavi.strategyConvert(true, false, false, false, false);
    }

    /**
     * Subclasses can override exit() to change what a navigator cancel does.
     */
    protected void exit() {
        finish();
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Starts navigation right away on the route just calculated, so subclasses only need to
        // request the route.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onNaviCancel() {
        exit();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }
}
