// Stand-in for the navigation SDK's AMapNaviStaticInfo (trip summary at arrival): only a listener signature needs it.
package com.amap.api.navi.model;

public class AMapNaviStaticInfo {
}
