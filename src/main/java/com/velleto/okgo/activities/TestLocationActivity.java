/*
 * Test screen for continuous location updates from the AMap location SDK. init creates and
 * configures the client, and initListeners attaches a callback that writes each result to a
 * TextView with a running counter and logs the fix's details. The lifecycle methods start, stop,
 * restart and finally destroy the updates. On Android 6.0 and later the five permissions are
 * requested at creation, and a full grant starts the updates from the permission callback.
 */
package com.velleto.okgo.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.velleto.okgo.R;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestLocationActivity extends SuperActivity {

    /**
     * Ties the permission request in checkPermissions to its answer in onRequestPermissionsResult;
     * any other code goes to the superclass.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private static final String TAG = "TestLocationActivity";

    @BindView(R.id.tv_show)
    TextView mTvShow;
    /**
     * Created in initLocationClient; it stays null until init has run, and every start, stop and
     * destroy call here needs it set.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * One counter serves all three result branches, so a failure after a success shows 1.
     */
    private int mResultCount = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, TestLocationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        // requestPermissions does not block, so this call runs before the user answers;
        // mLocationClient must already have been created by init.
        mLocationClient.startLocation();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_location;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        initLocationClient();
    }

    @Override
    protected void initListeners() {
        mLocationClient.setLocationListener((AMapLocation location) -> {
            if (location != null) {
                // An error code of 0 marks a usable fix; any other code is shown and logged
                // together with its error text.
                if (location.getErrorCode()==0) {
                    // mResultCount++ shows the value before the increment, so the first result reads 0.
                    mTvShow.setText((mResultCount++) + "成功 | " + location.getLatitude() + " * " + location.getLongitude() + " * " + location.getBearing());
                    LogUtils.show(TAG, location.getLocationType() + "");
                    LogUtils.show(TAG, location.getLatitude() + "");
                    LogUtils.show(TAG, location.getLongitude() + "");
                    LogUtils.show(TAG, location.getAccuracy() + "");

                    // getTime is milliseconds since the epoch, which Date takes as is; the pattern
                    // prints it to the second in the device's time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 定位时间
                    Date date = new Date(location.getTime());
                    LogUtils.show(TAG, df.format(date) + "");

                    LogUtils.show(TAG, location.getAddress() + "");
                    LogUtils.show(TAG, location.getCountry() + "");
                    LogUtils.show(TAG, location.getProvince() + "");
                    LogUtils.show(TAG, location.getCity() + "");
                    LogUtils.show(TAG, location.getDistrict() + "");
                    LogUtils.show(TAG, location.getStreet() + "");
                    LogUtils.show(TAG, location.getStreetNum() + "");
                    LogUtils.show(TAG, location.getCityCode() + "");
                    LogUtils.show(TAG, location.getAdCode() + "");
                    LogUtils.show(TAG, location.getAoiName() + "");
                    LogUtils.show(TAG, location.getBearing() + "");
                } else {
                    LogUtils.show(TAG, "定位错误：code:" + location.getErrorCode() + " | info:" + location.getErrorInfo());
                    mTvShow.setText((mResultCount++) + "失败 | code:" + location.getErrorCode() + " | info:" + location.getErrorInfo());
                }
            } else {
                // A null result still advances the counter, so every callback gets a number.
                mTvShow.setText((mResultCount++) + " location:null");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop whenever the screen is no longer visible and start again when it returns.
        mLocationClient.stopLocation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this pairs with the stop above and resumes updates
        // when the screen comes back.
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client after the Activity's own teardown; it is not started again after
        // this.
        mLocationClient.onDestroy();
    }

    private void initLocationClient() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode with address lookup, repeated rather than one-shot fixes, active
        // Wi-Fi scanning and mock locations refused.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);// 需要定位地址
        option.setOnceLocation(false);// 不是单次定位
        if (option.isOnceLocationLatest()) {
            option.setOnceLocationLatest(true);
        }
        option.setWifiActiveScan(true);
        option.setMockEnable(false);// 不允许模拟定位
        // 2000 ms between updates, so a visible screen gets roughly one callback every two
        // seconds.
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
    }

    private void checkPermissions() {
        // Runtime permissions exist from API 23; below that they are granted at install, so
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the five is missing, all five are requested together in a single
            // request.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //不具有获取权限，需要进行权限申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Indexes 0 to 4 follow the order of the array passed to requestPermissions; a
                // missing one, or an interrupted request's empty array, shows a toast, and all five
                // start the updates that failed without them.
                if (grantResults.length < 5
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED
                        || grantResults[2] != PackageManager.PERMISSION_GRANTED
                        || grantResults[3] != PackageManager.PERMISSION_GRANTED
                        || grantResults[4] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(context, "请允许权限用于定位");
                } else {
                    mLocationClient.startLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
