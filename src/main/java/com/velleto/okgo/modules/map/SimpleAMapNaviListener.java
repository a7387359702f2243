/*
 * The class is abstract, so it cannot serve as a listener on its own; a subclass extends it and
 * overrides just the callbacks it acts on. Both onArriveDestination forms are stubbed, the one
 * taking the tbt NaviStaticInfo and the one taking AMapNaviStaticInfo. A subclass that ignores
 * arrival therefore writes neither.
 */
package com.velleto.okgo.modules.map;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;

/**
 * Gives empty navigation callbacks so subclasses only implement the ones they need.
 */
public abstract class SimpleAMapNaviListener implements AMapNaviListener {
    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onCalculateRouteSuccess() {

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

    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }
}
