// Stand-in for the map SDK's track-correction client; TestActivity only creates it.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }
}
