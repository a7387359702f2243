/*
 * Test menu whose two buttons open the map test screen and the location test screen. On creation
 * it also turns a fixed list of coordinate pairs into TraceLocation objects, using the first value
 * of each pair as longitude and the second as latitude.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.velleto.okgo.R;
import com.velleto.okgo.common.SuperActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends SuperActivity {

    @BindView(R.id.btn_test_map)
    Button mBtnTestMap;
    @BindView(R.id.btn_test_location)
    Button mBtnTestLocation;

    /**
     * Each entry is a two-element array with longitude at index 0 and latitude at index 1, filled
     * once by the static block when the class loads.
     */
    private static List<Double[]> points = new ArrayList<>();

    static {
        points.add(new Double[]{113.278191D, 22.998232D});
        points.add(new Double[]{113.277204D, 22.998805D});
        points.add(new Double[]{113.275852D, 22.999397D});
        points.add(new Double[]{113.274414D, 23.000089D});
        points.add(new Double[]{113.275122D, 23.000977D});
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        LBSTraceClient client=new LBSTraceClient(getApplicationContext());
        List<TraceLocation> list = new ArrayList<>();
        // Pairs are converted in list order, so the list of locations keeps the order of the pairs
        // above.
        for (Double[] p : points) {
            TraceLocation location=new TraceLocation();
            location.setLongitude(p[0]);
            location.setLatitude(p[1]);
            list.add(location);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        // Each button only starts its screen; this one stays on the back stack beneath it.
        mBtnTestMap.setOnClickListener(v -> {
            TestMapActivity.start(context);
        });

        mBtnTestLocation.setOnClickListener(v -> {
            TestLocationActivity.start(context);
        });
    }
}
