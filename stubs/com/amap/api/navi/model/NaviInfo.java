// Stand-in for the navigation SDK's NaviInfo: turn icon (9 straight on, 15 arrived), remaining time (s) and distance (m).
package com.amap.api.navi.model;

public class NaviInfo {
    private final int iconType, retainTime, retainDistance;

    public NaviInfo(int iconType, int retainTime, int retainDistance) {
        this.iconType = iconType;
        this.retainTime = retainTime;
        this.retainDistance = retainDistance;
    }

    public int getIconType() {
        return iconType;
    }

    public int getPathRetainTime() {
        return retainTime;
    }

    public int getPathRetainDistance() {
        return retainDistance;
    }
}
