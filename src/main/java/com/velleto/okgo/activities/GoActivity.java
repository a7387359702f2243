/*
 * Drives a taxi driver's trip screen for one order, from heading to the pickup point through
 * carrying the passenger to the destination. The order is handed in through the app's shared
 * intent-data store, and its orderStatus picks the main button label, whether fare valuation runs,
 * and which background AMapNavi route is started on resume. EventBus subscribers on the main
 * thread replace the order, refresh the UI and move the map's location marker. While navigation
 * runs, a self-rescheduling loop uploads the remaining minutes and kilometres to the server once a
 * minute. Navigation stops and its navigator is destroyed in onDestroy.
 */
package com.velleto.okgo.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.velleto.okgo.R;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.beans.OrderMeta;
import com.velleto.okgo.beans.events.OnLocationChanged;
import com.velleto.okgo.beans.events.OnOrderChanged;
import com.velleto.okgo.beans.events.OnValuationOkEvent;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.http.URL;
import com.velleto.okgo.modules.map.Locus;
import com.velleto.okgo.modules.map.MapUtils;
import com.velleto.okgo.modules.map.SimpleAMapNaviListener;
import com.velleto.okgo.modules.map.Valuation;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.MathUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.GoBar;
import com.velleto.okgo.widgets.GoBar2;
import com.velleto.okgo.widgets.SimpleDialog;
import com.velleto.okgo.widgets.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 去往上车/下车地点的页面
 */
public class GoActivity extends MapActivity {

    private static final String TAG = "GoActivity";
    @BindView(R.id.go_bar)
    GoBar mGoBar;
    @BindView(R.id.go_bar_2)
    GoBar2 mGoBar2;
    @BindView(R.id.btn_hide)
    ImageView mBtnHide;
    @BindView(R.id.btn_location)
    ImageView mBtnLocation;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * Tracks whether mLayoutHide is slid up; the hide button flips it and chooses showBar or
     * hideBar from it.
     */
    private boolean isBarHide = false;
    @BindView(R.id.layout_hide)
    LinearLayout mLayoutHide;

    /**
     * Only marker for the driver's own position; updateMyLocationIcon removes it before adding a
     * new one, so the map never holds two.
     */
    private Marker mMarker;
    private GoPresenter mGoPresenter;
    private WaitDialog mWaitDialog;
    private Handler mHandler;
    private Driver mDriver;
    private Order mOrder;
    @BindView(R.id.layout_cur_duration_distance)
    LinearLayout mLayoutCurDurationDistance;
    @BindView(R.id.tv_cur_price)
    TextView mTvCurPrice;
    @BindView(R.id.tv_cur_duration)
    TextView mTvCurDuration;
    @BindView(R.id.tv_cur_distance)
    TextView mTvCurDistance;

    /**
     * Request code matched in onRequestPermissionsResult to resume a call after the CALL_PHONE
     * dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 1;
    private boolean isDestroyed = false;

    /**
     * Passes the order through the app-wide store under the key "order" rather than as an Intent
     * extra; init reads it and then removes it, so each stored entry serves a single launch.
     */
    public static void start(Context context, Order order) {
        app.putIntentData("order", order);
        Intent starter = new Intent(context, GoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor();
        mDriver = Driver.getLoginDriver(context);
        mGoPresenter = new GoPresenter(this, mMap, mDriver);
        // Needs mOrder to be set already by init; both coordinates are "lng,lat" strings in the
        // form MapUtils.toLatLng reads.
        mGoPresenter.searchRouteResult(mOrder.addressFromLnglat, mOrder.addressToLnglat);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_go;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        // The cast assumes the stored value is an Order; if the key is missing, mOrder is null and
        // later reads of its fields would throw.
        mOrder = (Order) app.getIntentData("order");
        app.removeIntentData("order");
        mHandler = new Handler();
        mWaitDialog = new WaitDialog(context);

        updateUI();

    }


    @Override
    protected void onResume() {
        // Set before super.onResume so location upload is already on by the time the base class
        // resumes.
        app.isUploadLocation = true;    // 允许上传定位到服务器
        super.onResume();
        // Each resume re-applies the rules of the current status; a status with no case, or a
        // repeat resume in the same status, changes nothing here.
        switch (mOrder.orderStatus) {
            case Order.STATUS_NEWLY_BUILD:
                // 已生成订单，开始导航到上车地点
                Valuation.stopValuation(context);  // 计价结束
                // The move to the pickup leg goes through the presenter; pickup navigation itself
                // starts only on a later resume in STATUS_GOING_FROM_ADDR.
                mGoPresenter.changeOrderStatus(mOrder, Order.STATUS_GOING_FROM_ADDR);
                break;
            case Order.STATUS_GOING_FROM_ADDR:
                Valuation.stopValuation(context);  // 计价结束
                startNavBackgroundToFromAddr();  // 开启导航功能 (导航到【起点】)
                break;
            case Order.STATUS_GOT_ON_CAR:
                Valuation.stopValuation(context);  // 计价结束
                break;
            case Order.STATUS_GOING_TO_ADDR:
                // Only this status runs the meter; every other case stops it, so coming back to
                // the screen in an earlier status never leaves valuation running.
                Valuation.startValuation(context);  // 开始计价
                startNavBackgroundToToAddr();  //  开启导航功能 (导航到【终点】)
                break;
            case Order.STATUS_CLOSED:
                Valuation.stopValuation(context);  // 计价结束
                finish();
                break;
        }

        // 用保存的定位更新我的位置图标
        String latStr = SP.getInstance().getLatitude();
        String lngStr = SP.getInstance().getLongitude();
        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr)) {
            // Double.valueOf throws NumberFormatException if the saved text is non-empty but not a
            // number.
            updateMyLocationIcon(Double.valueOf(latStr), Double.valueOf(lngStr));
        }

        // 每次到前台时，检查订单状态
        Http.getInstance().checkorderstatus(mDriver.token, mOrder.orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {

                }, err -> {

                });
    }


    @Override
    protected Order getOrder() {
        return mOrder;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to the dying
        // activity.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
        super.onDestroy();
        // stopNavBackground runs after this and clears isNaviStart, which also ends
        // fillOrderMetaLoop on its next tick.
        isDestroyed = true;

        // 取消导航功能
        stopNavBackground();
    }

    @Override
    protected void initListeners() {
        mGoBar.setOnBtnClickListener(new GoBar.OnBtnClickListener() {
            @Override
            public void onCallClick(View v) {
                call();
            }

            @Override
            public void onMoreCallClick(View v) {
                call();
            }

            @Override
            public void onMoreDisconnectedClick(View v) {
                if (isLogin()) {
                    WebViewActivity.start(context, URL.nocontact(mDriver.token));
                }
            }

            @Override
            public void onMoreHelpClick(View v) {
                if (isLogin()){
                    WebViewActivity.start(context, URL.sos(mDriver.token));
                }
            }
        });

        mGoBar2.setOnBtnClickListener(new GoBar2.OnBtnClickListener() {
            @Override
            public void onNavClick(View v) {
                NavActivity.start(context, mOrder);
            }
        });

        // Toggles only on ACTION_UP or ACTION_CANCEL, so a cancelled gesture also flips the bar.
        mBtnHide.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isBarHide) {
                    showBar();
                } else {
                    hideBar();
                }
            }
            // Returning true consumes every event, so no click listener on this view will fire.
            return true;
        });

        // The selected state is a follow-me switch; onLocationChanged recentres the camera only
        // while it is on.
        mBtnLocation.setOnClickListener(v -> {
            mBtnLocation.setSelected(!mBtnLocation.isSelected());
        });

        mBtnOk.setOnClickListener(v -> {
            onMainButtonClick();
        });
    }


    // 判断是否已登录
    private boolean isLogin() {
        // With no logged-in driver, shows a toast and opens LoginActivity; callers then skip their
        // action.
        if (mDriver == null) {
            ToastUtils.showToast(context, "未登录");
            LoginActivity.start(context);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 点击主要按钮
     */
    private void onMainButtonClick() {
        // NEWLY_BUILD and unlisted statuses do nothing; each other status asks for confirmation
        // first and acts only in the dialog's second callback.
        switch (mOrder.orderStatus) {
            case Order.STATUS_NEWLY_BUILD:

                break;
            case Order.STATUS_GOING_FROM_ADDR:
                // 我去上车处
                final SimpleDialog dialog1 = new SimpleDialog(context);
                dialog1.content("确认到达约定上车地点？")
                        .setOnBtnClickL(null, () -> {
                            mGoPresenter.changeOrderStatus(mOrder, Order.STATUS_GOT_ON_CAR);
                            dialog1.dismiss();
                        });
                dialog1.show();
                break;
            case Order.STATUS_GOT_ON_CAR:
                // 乘客已上车
                final SimpleDialog dialog2 = new SimpleDialog(context);
                dialog2.tip("若乘客未上车，可能会有被投诉风险")
                        .content("确定乘客已上车，开始计费？")
                        .setOnBtnClickL(null, () -> {
                            // Moving to STATUS_GOING_TO_ADDR is what lets the next onResume start
                            // valuation and destination navigation.
                            mGoPresenter.changeOrderStatus(mOrder, Order.STATUS_GOING_TO_ADDR);
                            dialog2.dismiss();
                        });
                dialog2.show();
                break;
            case Order.STATUS_GOING_TO_ADDR:
                // 我去目的地
                final SimpleDialog dialog3 = new SimpleDialog(context);
                dialog3.content("确认到达目的地？")
                        .setOnBtnClickL(null, () -> {
                            // 结束计价
                            Valuation.stopValuation(context);
                            // Stops the meter and opens payment without changing the order status
                            // here.
                            ConfirmPaymentActivity.start(context, mOrder);
                            dialog3.dismiss();
                        });
                dialog3.show();
                break;
        }
    }


    /**
     * 根据当前状态，改变页面UI
     */
    private void updateUI() {
        mGoBar.setStartAddress(mOrder.addressFrom);
        mGoBar.setEndAddress(mOrder.addressTo);
        mGoBar2.updateOrder(mOrder);
        // Only GOING_TO_ADDR shows the price and the duration/distance row; other cases change
        // only the button text.
        switch (mOrder.orderStatus) {
            case Order.STATUS_NEWLY_BUILD:
                mBtnOk.setText("到达约定地点");
                break;
            case Order.STATUS_GOING_FROM_ADDR:
                mBtnOk.setText("到达约定地点");
                break;
            case Order.STATUS_GOT_ON_CAR:
                mBtnOk.setText("乘客已上车");
                break;
            case Order.STATUS_GOING_TO_ADDR:
                mBtnOk.setText("到达目的地");
                mTvCurPrice.setVisibility(View.VISIBLE);
                mLayoutCurDurationDistance.setVisibility(View.VISIBLE);
                // Two decimals plus the yuan suffix, e.g. an amount of 12.5 shows as "12.50元".
                mTvCurPrice.setText(String.format("%.2f元", mOrder.amount));
                break;
        }
    }


    //
    // 事件
    //

    // 订单状态变化时
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChanged(OnOrderChanged event) {
        onOrderChanged(event.order);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(OnLocationChanged event) {
        // Fired for each location update: moves the marker, redraws the trip track from Locus, and
        // recentres only when follow-me is selected.
        updateMyLocationIcon(event.location.getLatitude(), event.location.getLongitude());

        // 绘制车辆轨迹
        Locus.getInstance().draw(mMap);

        // 地图中心到车的位置
        if (mBtnLocation.isSelected()) {
            // Keeps the current zoom level so following the car does not reset the user's zoom.
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder()
                            .target(new LatLng(event.location.getLatitude(), event.location.getLongitude()))
                            .zoom(mMap.getCameraPosition().zoom)
                            .build()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValuationOk(OnValuationOkEvent event) {
        // Duration is truncated to whole minutes, e.g. 7.9 shows "7分钟"; distance uses one decimal,
        // so 3.46 shows "3.5公里".
        mTvCurDuration.setText(String.format("%d分钟", (int) event.currentDuration));
        mTvCurDistance.setText(String.format("%.1f公里", event.currentDistance));
        onOrderChanged(event.order);
    }

    /**
     * Replaces the held order and redraws the bars and button; navigation and valuation are not
     * switched here, only on resume.
     */
    public void onOrderChanged(Order order) {
        mOrder = order;
        updateUI();
    }


    //
    // 工具方法
    //

    /**
     * 更新我的位置图标
     */
    private void updateMyLocationIcon(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        LogUtils.show(TAG, latLng.toString());

        // Removing the old marker first keeps exactly one location marker on the map.
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        mMarker = mMap.addMarker(new MarkerOptions().position(latLng));
    }

    /**
     * 设置起点终点
     */
    private void setFromAndToMarker() {
        mMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(mOrder.addressFromLnglat))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        mMap.addMarker(new MarkerOptions()
                .position(MapUtils.toLatLng(mOrder.addressToLnglat))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
    }


    /**
     * 显示等待对话框
     */
    public void showWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.hide();
        }
    }


    /**
     * 打电话
     */
    private void call() {
        // A null customer or phone number stops here with a toast; an empty number still goes on
        // to dial "tel:".
        if (mOrder.customer == null
                || mOrder.customer.telephone == null) {
            showToast("电话号码不能为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mOrder.customer.telephone));
        // Without CALL_PHONE the request dialog is shown and the call is dropped;
        // onRequestPermissionsResult calls call() again if access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PERMISSION_CALL_PHONE);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
            // Checks the live permission rather than grantResults, then retries the whole call()
            // path, including the null checks.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showToast("请允许打电话权限");
            } else {
                call();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * An empty body without super keeps the back key from closing this screen while an order is in
     * progress.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 隐藏Bar
     */
    private void hideBar() {
        // Slides by the combined height of both bars, e.g. 120 px plus 80 px moves the layout up
        // 200 px over 500 ms.
        int height = mGoBar.getHeight() + mGoBar2.getHeight();

        Animator animator = ObjectAnimator.ofFloat(mLayoutHide, "translationY", 0, -height);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500).start();
        // The flag flips as the animation starts, not when it ends, so a quick second tap animates
        // back from the far end.
        isBarHide = true;
    }


    /**
     * 显示Bar
     */
    private void showBar() {
        int height = mGoBar.getHeight() + mGoBar2.getHeight();

        Animator animator = ObjectAnimator.ofFloat(mLayoutHide, "translationY", -height, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500).start();
        isBarHide = false;
    }


    //
    // 后台导航功能
    //

    protected AMapNavi mAMapNavi;
    /**
     * 途径点
     */
    protected List<NaviLatLng> mWayPointList;
    /**
     * Set on entry to startNavBackground and cleared only in stopNavBackground; both start methods
     * check it, so a second start is ignored until navigation is stopped.
     */
    private boolean isNaviStart = false;    // 是否导航中
    private boolean isToEndAddr = false;    // 导航目的地是否是终点:false=起点

    /**
     * 导航到起点功能
     */
    public void startNavBackgroundToFromAddr() {
        if (!isNaviStart) {
            List<NaviLatLng> sList = new ArrayList<>();
            List<NaviLatLng> eList = new ArrayList<>();

            // Builds a "lng,lat" string from the saved location so it parses the same way as the
            // order's stored coordinates; a null result is treated as having no fix.
            LatLng latlngStart = MapUtils.toLatLng(SP.getInstance().getLongitude() + "," + SP.getInstance().getLatitude());
            if (latlngStart == null) {
                ToastUtils.showToast(context, "定位失败，无法导航。");
                LogUtils.show(TAG, "定位失败，无法导航。", true);
                return;
            }

            sList.add(new NaviLatLng(latlngStart.latitude, latlngStart.longitude));
            LatLng latlngEnd = MapUtils.toLatLng(mOrder.addressFromLnglat);
            eList.add(new NaviLatLng(latlngEnd.latitude, latlngEnd.longitude));
            startNavBackground(sList, eList);
        }
    }

    /**
     * 导航到终点功能
     */
    public void startNavBackgroundToToAddr() {
        if (!isNaviStart) {
            List<NaviLatLng> sList = new ArrayList<>();
            List<NaviLatLng> eList = new ArrayList<>();

            // Unlike the pickup leg, this route starts at the order's pickup coordinates rather
            // than the saved current location.
            LatLng latlngStart = MapUtils.toLatLng(mOrder.addressFromLnglat);
            sList.add(new NaviLatLng(latlngStart.latitude, latlngStart.longitude));
            LatLng latlngEnd = MapUtils.toLatLng(mOrder.addressToLnglat);
            eList.add(new NaviLatLng(latlngEnd.latitude, latlngEnd.longitude));

            startNavBackground(sList, eList);
            // Set only when this call really starts navigation; the listener's callbacks then
            // switch to destination behaviour: turn icons, guide text and the to_ meta keys.
            isToEndAddr = true;
        }
    }

    /**
     * 停止后台导航
     */
    public void stopNavBackground() {
        // The nav button is hidden even when nothing was running; onStartNavi shows it again on
        // the next start.
        mGoBar2.hideBtnNav();
        if (isNaviStart && mAMapNavi != null) {
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
            mAMapNavi = null;
        }
        isNaviStart = false;
    }


    private void startNavBackground(final List<NaviLatLng> sList, final List<NaviLatLng> eList) {
        // The listener only reacts to callbacks: onInitNaviSuccess computes the route,
        // onCalculateRouteSuccess starts navigation and the upload loop, and onStartNavi shows the
        // nav button.
        if (!isNaviStart) {
            isNaviStart = true;

            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(new SimpleAMapNaviListener() {
                @Override
                public void onInitNaviSuccess() {
                    int strategy = 0;
                    try {
                        // If strategyConvert throws, strategy stays 0 and the route is still
                        // calculated with it.
                        strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
                }

                @Override
                public void onCalculateRouteSuccess() {
                    LogUtils.show(TAG, "onCalculateRouteSuccess");
                    mAMapNavi.startNavi(1);
                    fillOrderMetaLoop();
                }

                @Override
                public void onStartNavi(int i) {
                    LogUtils.show(TAG, "onStartNavi");
                    super.onStartNavi(i);
                    mGoBar2.showBtnNav();
                }


                @Override
                public void onGetNavigationText(int type, String s) {
                    LogUtils.show(TAG, "onGetNavigationText | type:" + type + " | s:" + s, true);
                    // Guide text reaches GoBar2 only on the destination leg and only for type 1;
                    // all other text is just logged.
                    if (isToEndAddr && type == 1) {
                        mGoBar2.setNaviText(s);
                    }
                }

                @Override
                public void onGpsOpenStatus(boolean enabled) {
                    LogUtils.show(TAG, "onGpsOpenStatus | open:" + enabled, true);
                }

                @Override
                public void onLocationChange(AMapNaviLocation location) {
                    super.onLocationChange(location);
                    LogUtils.show(TAG, "导航自身的定位 | 定位精度：" + location.getAccuracy() + " | 经纬度：" + location.getCoord().toString(), true);
                }

                @Override
                public void onNaviInfoUpdate(NaviInfo naviinfo) {
                    // 导航到终点时更新转向图标
                    if (isToEndAddr) {
                        // Maps each listed icon type to a turn image; any other type leaves the
                        // previous icon shown.
                        switch (naviinfo.getIconType()) {
                            case 2:
                                mGoBar2.setIconResource(R.mipmap.left1);
                                break;
                            case 3:
                                mGoBar2.setIconResource(R.mipmap.right1);
                                break;
                            case 4:
                                mGoBar2.setIconResource(R.mipmap.left_front1);
                                break;
                            case 5:
                                mGoBar2.setIconResource(R.mipmap.right_front1);
                                break;
                            case 6:
                                mGoBar2.setIconResource(R.mipmap.left_back1);
                                break;
                            case 7:
                                mGoBar2.setIconResource(R.mipmap.right_back1);
                                break;
                            case 8:
                                mGoBar2.setIconResource(R.mipmap.left_turn_around1);
                                break;
                            case 9:
                                mGoBar2.setIconResource(R.mipmap.straight1);
                                break;
                            case 11:
                                mGoBar2.setIconResource(R.mipmap.enter_roundabout1);
                                break;
                            case 14:
                                mGoBar2.setIconResource(R.mipmap.arrived_tollgate);
                                break;
                            case 15:
                                mGoBar2.setIconResource(R.mipmap.arrived_destination1);
                                break;
                            case 16:
                                mGoBar2.setIconResource(R.mipmap.arrived_tunnel1);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }


    /**
     * 每隔一分钟给服务器提交[与目的地的距离]和[与目的地的时间]
     */
    private void fillOrderMetaLoop() {
        // Uploads at once, then reposts itself every 60000 ms on the main looper; once isNaviStart
        // is false, the next pending run returns without uploading or reposting.
        if (isNaviStart) {
            // 上传一次
            fillOrderMeta();

            // 1分钟后继续提交
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                fillOrderMetaLoop();
            }, 60000);
        }
    }


    /**
     * 给订单元数据表添加属性
     */
    private void fillOrderMeta() {
        NaviInfo naviInfo = mAMapNavi.getNaviInfo();
        if (naviInfo == null) {
            LogUtils.show(TAG, "mAMapNavi.getNaviInfo() 返回null", true);
            return;
        }
        if (isToEndAddr) {
            // Remaining time is in seconds and integer division floors it, e.g. 150 s gives 2
            // minutes; metres over 1000 give km, so 2345 m is 2.345 before rounding to one
            // decimal.
            final int to_minute = naviInfo.getPathRetainTime() / 60;
            final double to_distance = MathUtils.round((double) naviInfo.getPathRetainDistance() / 1000, 1); // 保留1位小数, 公里

            // Minutes and distance go up as two separate requests; each only logs its success or
            // error, so one can fail while the other succeeds.
            Http.getInstance().fillordermeta(mOrder.orderNumber, "to_minute", "" + to_minute)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderMeta -> {
                        LogUtils.show(TAG, orderMeta.toString());
                        LogUtils.show(TAG, "上次剩余分钟成功 | to_minute:" + to_minute, true);
                    }, error -> {
                        LogUtils.show(TAG, error.getMessage());
                    });

            Http.getInstance().fillordermeta(mOrder.orderNumber, "to_distance", "" + to_distance)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderMeta -> {
                        LogUtils.show(TAG, orderMeta.toString());
                        LogUtils.show(TAG, "上次剩余距离成功 | to_distance:" + to_distance, true);
                    }, error -> {
                        LogUtils.show(TAG, error.getMessage());
                    });
        } else {
            // 上车点
            final int from_minute = naviInfo.getPathRetainTime() / 60;
            // Same conversion as the destination branch, but written under the from_ keys for the
            // pickup leg.
            final double from_distance = MathUtils.round((double) naviInfo.getPathRetainDistance() / 1000, 1); // 保留1位小数

            Http.getInstance().fillordermeta(mOrder.orderNumber, "from_minute", "" + from_minute)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderMeta -> {
                        LogUtils.show(TAG, orderMeta.toString());
                        LogUtils.show(TAG, "上次剩余分钟成功 | from_minute:" + from_minute, true);
                    }, error -> {
                        LogUtils.show(TAG, error.getMessage());
                    });

            Http.getInstance().fillordermeta(mOrder.orderNumber, "from_distance", "" + from_distance)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orderMeta -> {
                        LogUtils.show(TAG, orderMeta.toString());
                        LogUtils.show(TAG, "上次剩余距离成功 | from_distance:" + from_distance, true);
                    }, error -> {
                        LogUtils.show(TAG, error.getMessage());
                    });
        }
    }

}
