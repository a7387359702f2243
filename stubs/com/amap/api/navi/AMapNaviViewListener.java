// Stand-in for the navigation view's listener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();
}
