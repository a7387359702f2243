/*
 * Runs continuous AMap location inside a started service. Callers use start() with an action
 * extra, and onStartCommand starts or stops the client built in onCreate. On each successful fix
 * with a logged-in driver, the listener does several things in turn: it adds mileage and a track
 * point while valuation is running, saves the coordinates and city to SP, sends the city to the
 * server until one send succeeds, optionally uploads the coordinates, and posts an
 * OnLocationChanged event. Failed fixes are only logged.
 */
package com.velleto.okgo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.events.OnLocationChanged;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.map.Locus;
import com.velleto.okgo.modules.map.MapUtils;
import com.velleto.okgo.modules.map.Valuation;
import com.velleto.okgo.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationService extends Service {

    private final static String TAG = "LocationService";

    /**
     * Codes carried in the "action" extra; any other value, including -1 for a missing extra, is
     * ignored by onStartCommand.
     */
    public static final int ACTION_START_LOCATE = 0X1;
    public static final int ACTION_STOP_LOCATE = 0X2;

    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;

    private Context context;

    /**
     * Every call reaches onStartCommand of the one running service, and Android creates the
     * service first if it is not running.
     */
    public static void start(Context context, int action) {
        Intent intent = new Intent(context, LocationService.class);
        intent.putExtra("action", action);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only through start().
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initListeners, so the listener lambda can pass it to SP and Valuation.
        context = this;
        // Must run before initListeners, which sets the listener on the client this creates.
        initLocationClient();
        initListeners();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, and then no action is taken.
        if (intent != null) {
            int action = intent.getIntExtra("action", -1);
            switch (action) {
                case ACTION_START_LOCATE:
                    SP.removeCity(context);
                    mLocationClient.startLocation();
                    LogUtils.show(TAG, "开始定位", true);
                    break;
                case ACTION_STOP_LOCATE:
                    mLocationClient.stopLocation();
                    LogUtils.show(TAG, "停止定位", true);
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Releases the AMap client when the service ends.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Stays true until a putOnlineInfoCityId call succeeds.
     */
    public boolean isFirstLocate = true;

    private void initListeners() {
        mLocationClient.setLocationListener(amapLocation -> {
            if (amapLocation != null) {
                // AMap reports success with error code 0; any other code goes to the failure log
                // below.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.show(TAG, "定位精度：" + amapLocation.getAccuracy(), true);
                    Driver driver = Driver.getLoginDriver(getApplicationContext());
                    // Without a logged-in driver, fixes are dropped: nothing is saved, uploaded or
                    // posted.
                    if (driver != null) { //用户登录才更新司机定位信息
                        //保存当前位置和里程
                        if (Valuation.isValuationStarted(context)) {
                            // The computed distance goes to Valuation.addDistance with longitude
                            // first. Locus.addPoint takes latitude first, so keep the argument
                            // order when editing.
                            float distance_m = MapUtils.calcDistance(
                                    amapLocation.getLongitude(),
                                    amapLocation.getLatitude());
                            Valuation.addDistance(context,
                                    distance_m,
                                    amapLocation.getLongitude() + "",
                                    amapLocation.getLatitude() + "");
                            Locus.getInstance().addPoint(
                                    amapLocation.getLatitude(),
                                    amapLocation.getLongitude());
                        }

                        //刷新位置信息
                        SP.getInstance().setLongitude(amapLocation.getLongitude() + "");
                        // Coordinates are saved as strings by concatenation, so 39.908 becomes
                        // "39.908".
                        SP.getInstance().setLatitude(amapLocation.getLatitude() + "");
                        // A null or empty city skips setCity and keeps the city saved earlier.
                        if (!TextUtils.isEmpty(amapLocation.getCity()))
                            SP.getInstance().setCity(amapLocation.getCity());

                        // Each fix sends the city while the flag is true, so a failing call is
                        // retried on the next fix about 5 s later. Requests can overlap because
                        // the flag only flips in the success callback.
                        if(isFirstLocate)
                            Http.getInstance().putOnlineInfoCityId(driver.token, amapLocation.getCity())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                        // The result is not inspected; any successful response
                                        // stops further city sends.
                                        isFirstLocate = false;
                                    }, throwable -> {
                                    });

                        // The payload is "lng,lat", for example "116.397,39.908". Results and
                        // errors are ignored.
                        if (app.isUploadLocation)
                            Http.getInstance().putOnlineInfoLnglat(driver.token,
                                    amapLocation.getLongitude() + "," + amapLocation.getLatitude())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(result -> {
                                    }, throwable -> {
                                    });
                        // Posted after the SP updates, so subscribers reading SP see this fix.
                        EventBus.getDefault().post(new OnLocationChanged(amapLocation));
                    }
                } else {
                    //定位失败
                    LogUtils.show(TAG, "定位失败 | code:" + amapLocation.getErrorCode() + " | info:" + amapLocation.getErrorInfo(), true);
                    // Uses the overload with write false, so this detail goes only to logcat, and
                    // only in debug builds.
                    LogUtils.show(TAG, "detail:" + amapLocation.getLocationDetail());
                }
            } else {
                LogUtils.show(TAG, "定位失败", true);
            }
        });
    }

    /**
     * Interval between fixes in milliseconds, which is 5 s.
     */
    private static final int LOCATE_DURATION = 5000;

    /**
     * The options take effect only through setLocationOption at the end; startLocation in
     * onStartCommand then uses them.
     */
    private void initLocationClient() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为true，返回逆地理信息。
        mLocationOption.setNeedAddress(true);
        //设置为false，连续定位
        mLocationOption.setOnceLocation(false);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //开启wifi定位
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟定位
        mLocationOption.setMockEnable(false);
        //设置间隔时间
        mLocationOption.setInterval(LOCATE_DURATION);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }
}
