// Stand-in for the navigation SDK's listener: the callbacks the app's navigation screens implement.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;

/**
 * Only some of the SDK listener's many callbacks are declared.
 */
public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess();

    void onStartNavi(int type);

    void onGetNavigationText(int type, String text);

    void onGpsOpenStatus(boolean enabled);

    void onLocationChange(AMapNaviLocation location);

    void onNaviInfoUpdate(NaviInfo info);

    void onArriveDestination(NaviStaticInfo info);

    void onArriveDestination(AMapNaviStaticInfo info);
}
