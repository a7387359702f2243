// Stand-in for the location SDK's client options; interval, address, single fix and mock locations take effect.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean needAddress, once, mockEnable = true, onceLatest;

    public enum AMapLocationMode {Hight_Accuracy}

    /**
     * The mode is ignored in this stub, unlike the SDK, where it chooses the positioning sources.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean once) {
        this.once = once;
    }

    public boolean isOnceLocationLatest() {
        return onceLatest;
    }

    public void setOnceLocationLatest(boolean onceLatest) {
        this.onceLatest = onceLatest;
    }

    public void setWifiActiveScan(boolean scan) {
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
