/*
 * Shows an incoming order before the driver takes it: start and end addresses, straight-line
 * distance from the saved location to the pickup, rule tags and a driving route drawn on the map.
 * start() hands the spoken text and Order through app-level storage, and init() reads them back.
 * onCreate speaks the text, places markers, starts an asynchronous AMap drive search and starts a
 * once-per-second countdown on mHandler. The order is accepted either by the button or when the
 * countdown reaches zero; both go through onAccessOrder, which opens GoActivity and finishes this
 * screen.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.velleto.okgo.R;
import com.velleto.okgo.application.BaiduTTS;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.modules.map.DriveRouteColorfulOverLay;
import com.velleto.okgo.modules.map.MapUtils;
import com.velleto.okgo.modules.map.SimpleOnRouteSearchListener;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.WaitDialog;

import me.gujun.android.taggroup.TagGroup;

public class ConfirmOrderActivity extends MapActivity {
    private static final String TAG = ConfirmOrderActivity.class.getSimpleName();
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_qidian)
    TextView mTvQidian;
    @BindView(R.id.tv_zhongdian)
    TextView mTvZhongdian;
    @BindView(R.id.panel_qizhong)
    LinearLayout mPanelQizhong;
    @BindView(R.id.btn_map)
    Button mBtnMap;
    @BindView(R.id.btn_qizhongdian)
    Button mBtnQizhongdian;
    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.tag_group)
    TagGroup mTagGroup;
    /**
     * Read from app storage in init(); every later step (markers, route query, address labels)
     * dereferences it, so it must be non-null.
     */
    private Order mOrder;
    private String mSpeak;
    private Handler mHandler;
    private WaitDialog mWaitDialog;
    /**
     * Seconds left in the accept countdown; it is decremented only after being shown.
     */
    private int mDelayTime_s = 15;
    private boolean isBtnOrderClicked = false;
    private boolean isNeedToCheckOrder = true;

    /**
     * Data goes through app storage instead of Intent extras, and init() removes both keys after
     * reading, so they must be put again before each launch.
     */
    public static void start(Context context, String speak, Order order) {
        app.putIntentData("speak", speak);
        app.putIntentData("order", order);
        Intent starter = new Intent(context, ConfirmOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Relies on init() having run inside super.onCreate, because mTagGroup, mSpeak, mHandler
        // and mOrder are only set there.
        super.onCreate(savedInstanceState);
        mTagGroup.setTags("不要聊天", "不要喝酒", "不要装逼");
        if (!TextUtils.isEmpty(mSpeak)) {
            BaiduTTS.speak(mSpeak, true);
        }
        setFromAndToMarker();
        // The listener is set before searchRouteResult() sends the query, so the asynchronous
        // result has a callback to reach.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(mOnRouteSearchListener);
        searchRouteResult();
        startTimer();
    }

    /**
     * Each call shows the current count and reschedules itself one second later. From 15 the label
     * reads 15, 14 … 1 over about 14 seconds, and the call at about 15 seconds finds 0 and
     * accepts. A button click stops the chain at the next tick.
     */
    private void startTimer() {
        if (isBtnOrderClicked) {
            return;
        }
        if (mDelayTime_s == 0) {
            onTimeout();
            return;
        }
        mBtnOrder.setText(getString(R.string.confirm_order_order, mDelayTime_s));
        --mDelayTime_s;
        mHandler.postDelayed(() -> startTimer(), 1000);
    }

    @Override
    protected void onResume() {
        app.isUploadLocation = true;
        super.onResume();
    }

    @Override
    protected Order getOrder() {
        return mOrder;
    }

    @Override
    protected void onDestroy() {
        isNeedToCheckOrder = false;
        // Drops the pending countdown tick so it cannot call onAccessOrder after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Dismissed here, while hideWaitDialog() only hides it.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        mHandler = new Handler();
        mWaitDialog = new WaitDialog(context);
        mSpeak = (String) app.getIntentData("speak");
        mOrder = (Order) app.getIntentData("order");
        app.removeIntentData("speak");
        app.removeIntentData("order");

        mTvQidian.setText(mOrder.addressFrom);
        mTvZhongdian.setText(mOrder.addressTo);

        // The driver's position comes from the saved latitude and longitude, not a live fix. If
        // either point cannot be built, the distance shows as 0.
        LatLng latLng1 = MapUtils.toLatLng(SP.getInstance().getLatitude(), SP.getInstance().getLongitude());
        LatLng latLng2 = MapUtils.toLatLng(mOrder.addressFromLnglat);
        if (latLng1 != null && latLng2 != null) {
            float distance_m = AMapUtils.calculateLineDistance(latLng1, latLng2);
            // calculateLineDistance returns metres, so 2500 m is shown as 2.5.
            mTvDistance.setText(getString(R.string.confirm_order_distance, distance_m / 1000));
        } else {
            mTvDistance.setText(getString(R.string.confirm_order_distance, 0));
        }
    }

    @Override
    protected void initListeners() {
        mBtnMap.setOnClickListener(v -> {
            mPanelQizhong.setVisibility(View.GONE);
        });
        mBtnQizhongdian.setOnClickListener(v -> {
            mPanelQizhong.setVisibility(View.VISIBLE);
        });
        // The flag is set before accepting so that any countdown tick still queued returns without
        // acting.
        mBtnOrder.setOnClickListener(v -> {
            isBtnOrderClicked = true;
            onAccessOrder();
        });
    }

    /**
     * Back does nothing here because super is not called; the screen closes only through
     * onAccessOrder.
     */
    @Override
    public void onBackPressed() {

    }

    private void onTimeout() {
        onAccessOrder();
    }

    private void onAccessOrder() {
        GoActivity.start(context, mOrder);
        finish();
    }

    private RouteSearch mRouteSearch;

    /**
     * Shows the wait dialog until onDriveRouteSearched replies, and builds the query from the
     * order's start and end coordinates.
     */
    public void searchRouteResult() {
        showWaitDialog();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                MapUtils.latLngToLatLonPoint(MapUtils.toLatLng(mOrder.addressFromLnglat)),
                MapUtils.latLngToLatLonPoint(MapUtils.toLatLng(mOrder.addressToLnglat)));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo,//路径起始点
                0,
                null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * These markers are temporary: the route callback calls mMap.clear(), which removes them, and
     * the overlay then draws its own start and end points.
     */
    private void setFromAndToMarker() {
        mMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(mOrder.addressFromLnglat))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start)));
        mMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(mOrder.addressToLnglat))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end)));
    }

    public SimpleOnRouteSearchListener mOnRouteSearchListener = new SimpleOnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            hideWaitDialog();
            mMap.clear();// 清理地图上的所有覆盖物
            // 1000 is AMap's success code. Any other code is shown to the user as a bare number.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first returned path is drawn.
                        final DrivePath drivePath = result.getPaths().get(0);
                        DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                                mMap, drivePath,
                                result.getStartPos(),
                                result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                        // Removing before adding keeps a repeated call from drawing the route
                        // twice.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        // Zooms the camera to fit the whole route.
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        ToastUtils.showToast(context, "对不起，没有搜索到相关数据！");
                    }

                } else {
                    ToastUtils.showToast(context, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showToast(context, errorCode + "");
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    public void showWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.hide();
        }
    }
}
