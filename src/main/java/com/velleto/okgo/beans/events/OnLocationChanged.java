/*
 * Carries the AMapLocation passed at construction to the code that handles the event.
 */
package com.velleto.okgo.beans.events;

import com.amap.api.location.AMapLocation;

/**
 * 当位置被改变的时候
 */
public class OnLocationChanged {

    public AMapLocation location;

    public OnLocationChanged(AMapLocation location) {
        this.location = location;
    }
}
