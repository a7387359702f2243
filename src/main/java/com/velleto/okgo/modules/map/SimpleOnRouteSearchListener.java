/*
 * Route search listener base that ignores bus and walk results, so subclasses only implement the
 * other callbacks of RouteSearch.OnRouteSearchListener.
 */
package com.velleto.okgo.modules.map;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public abstract class SimpleOnRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
