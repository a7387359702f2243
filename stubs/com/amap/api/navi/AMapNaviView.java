// Stand-in for the navigation SDK's view: a plain view with a solid background.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF2B3540);
    }

    /** The plain view has no controls of its own, so it has nothing to tell the listener. */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
