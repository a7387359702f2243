/*
 * Drives order-status changes and route drawing for the go screen. changeOrderStatus sends the new
 * status to the server on an IO thread, then on the main thread passes the returned order to the
 * activity, speaks any broadcast text, and starts or stops navigation and valuation according to
 * the new status. searchRouteResult starts an asynchronous driving query whose answer arrives in
 * mOnRouteSearchListener, which clears the map and draws the first path. checkOrderClose polls the
 * order on a 3 second delay for as long as the checkOrderClose flag is true.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.velleto.okgo.application.BaiduTTS;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.common.MyRuntimeException;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.map.DriveRouteColorfulOverLay;
import com.velleto.okgo.modules.map.MapUtils;
import com.velleto.okgo.modules.map.SimpleOnRouteSearchListener;
import com.velleto.okgo.modules.map.Valuation;
import com.velleto.okgo.utils.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoPresenter {

    private static final String TAG = GoPresenter.class.getSimpleName();

    private GoActivity mGoView;
    private AMap mMap;
    private Driver mDriver;
    private RouteSearch mRouteSearch;//路线查询工具
    private Context context;
    /**
     * Gates the polling loop: each scheduled poll reads this flag when its timer fires, so
     * clearing it stops the loop after at most one pending post.
     */
    private boolean checkOrderClose = false;

    public GoPresenter(GoActivity goView, AMap map, Driver driver) {
        mGoView = goView;
        mMap = map;
        mDriver = driver;
        context = goView;
        // The listener field is initialised before this constructor body runs, even though it is
        // declared further down, so a non-null listener is registered here.
        mRouteSearch = new RouteSearch(goView.getApplicationContext());
        mRouteSearch.setRouteSearchListener(mOnRouteSearchListener);
    }

    public void changeOrderStatus(Order order,String status) {
        // A real distance is sent only when heading to the destination; every other status sends
        // 0.
        double totalDistance_km = 0;
        if (status == null) {//error
            mGoView.showToast("更新订单状态出错，请稍后再试");
            return;
        } else if (status.equals(Order.STATUS_GOING_TO_ADDR)) {
            totalDistance_km = order.getTotalDistance_km();
            // A distance of -1 means the order could not compute its start-to-end distance, so no
            // request is sent and no wait dialog is shown.
            if (totalDistance_km == -1) {
                mGoView.showToast("计算起终点总距离出错，请稍后再试");
                return;
            }
        }

        mGoView.showWaitDialog();
        Http.getInstance().changeOrderStatus(mGoView, mDriver.token, status,totalDistance_km)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    onChangeOrderStatusSuccess(task.order, task.broadtext);
                    mGoView.hideWaitDialog();
                }, err -> {
                    if(err instanceof MyRuntimeException){
                        MyRuntimeException e=(MyRuntimeException) err;
                        // An order-closed error is swallowed here, with no toast, and the
                        // hideWaitDialog call below is not reached.
                        if(e.getCode()== Http.CODE_ORDER_CLOSED)return;
                    }
                    mGoView.showToast(err.getMessage());
                    mGoView.hideWaitDialog();
                });
    }

    /**
     * The activity gets the new order first, then the broadcast text is spoken, then the
     * status-specific action runs; statuses outside these three cases only update the activity.
     */
    private void onChangeOrderStatusSuccess(Order order ,String broadText) {
        mGoView.onOrderChanged(order);

        if(!TextUtils.isEmpty(broadText))BaiduTTS.speak(broadText);

        switch (order.orderStatus){
            case Order.STATUS_GOING_FROM_ADDR:
                mGoView.startNavBackgroundToFromAddr();
                break;
            case Order.STATUS_GOT_ON_CAR:
                mGoView.stopNavBackground();
                break;
            case Order.STATUS_GOING_TO_ADDR:
                // Valuation starts before background navigation toward the destination starts.
                Valuation.startValuation(context);
                mGoView.startNavBackgroundToToAddr();
                break;
            default:
                break;
        }
    }

    /**
     * 每隔3秒检查一次订单是否已经关闭
     */
    private void checkOrderClose(Order order) {
        Http.getInstance().checkorderstatus(mDriver.token,order.orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(latestOrder->{
                    // The next poll is scheduled 3 s after this reply arrives, not at a fixed
                    // rate, so a slow request stretches the interval.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if(checkOrderClose)checkOrderClose(order);
                    }, 3000);
                },err -> {
                    if(err instanceof MyRuntimeException){
                        MyRuntimeException e=(MyRuntimeException) err;
                        if(e.getCode()== Http.CODE_ORDER_CLOSED)return;
                    }
                    LogUtils.show(TAG,"检查订单是否已经关闭-出错msg:"+err.getMessage(),true);
                    // Errors other than order-closed are logged and polling continues; an
                    // order-closed error ends the loop.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if(checkOrderClose)checkOrderClose(order);
                    }, 3000);
                });
    }

    public SimpleOnRouteSearchListener mOnRouteSearchListener = new SimpleOnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Closes the dialog opened in searchRouteResult, whatever the result is.
            mGoView.hideWaitDialog();
            // Every overlay on the map is removed, not only the previous route.
            mMap.clear();// 清理地图上的所有覆盖物
            // AMap reports success as 1000; only then is the path drawn.
            if (errorCode == 1000) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first returned path is drawn, even when alternatives are
                        // present.
                        DrivePath drivePath = result.getPaths().get(0);
                        DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(mMap,
                                drivePath,
                                result.getStartPos(),
                                result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                        // Removing before adding means this overlay never holds its items twice on
                        // the map.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        mGoView.showToast("对不起，没有搜索到相关数据！");
                    }
                } else {
                    mGoView.showToast("对不起，没有搜索到相关数据！");
                }
            } else if (errorCode == 1802) {
                mGoView.showToast("连接超时，请先检查网络状况是否良好，然后重启应用 | err:"+errorCode);
            } else if (errorCode == 1806) {
                mGoView.showToast("连接超时，请检查网络状况以及网络的稳定性，然后重启应用 | err:"+errorCode);
            } else {
                // Codes other than the three handled above are shown as raw numbers.
                mGoView.showToast("err:" + errorCode);
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }
    };

    /**
     * Both arguments go through MapUtils.toLatLng, so they must be in the format that method
     * parses.
     */
    public void searchRouteResult(String addressFromLnglat, String addressToLnglat) {
        mGoView.showWaitDialog();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                MapUtils.latLngToLatLonPoint(MapUtils.toLatLng(addressFromLnglat)),
                MapUtils.latLngToLatLonPoint(MapUtils.toLatLng(addressToLnglat)));
        // 驾车路线查询，策略0，无途经点和避让区域
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        // The answer arrives asynchronously in mOnRouteSearchListener, which also hides the wait
        // dialog shown above.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }
}
