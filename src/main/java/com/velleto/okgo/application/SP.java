/*
 * Singleton wrapper over the "sp" preferences file holding the last location, city, car mode,
 * queue id and current order number. Every getter reads through SPUtils on each call, so values
 * are not cached here and are shared with anything else using the same file.
 */
package com.velleto.okgo.application;

import android.content.Context;

import com.velleto.okgo.beans.CarMode;
import com.velleto.okgo.utils.SPUtils;

/**
 * 应用状态（保存在 shared_prefs）
 */
public class SP {
    private static final String SP_NAME = "sp";
    private static SP mInstance;
    private Context context;

    private SP(Context context) {
        this.context = context;
    }

    public static SP getInstance() {
        if (mInstance == null) {
            // app.instance is set in app.onCreate, so this must not be called before the
            // Application is created.
            mInstance = new SP(app.instance.getApplicationContext());
        }
        return mInstance;
    }

    public String getLatitude() {
        // Coordinates are stored as strings, and null means none has been saved yet.
        return SPUtils.getString(context, SP_NAME, "latitude", null);
    }

    public void setLatitude(String latitude) {
        SPUtils.putString(context, SP_NAME, "latitude", latitude);
    }

    public String getLongitude() {
        return SPUtils.getString(context, SP_NAME, "longitude", null);
    }

    public void setLongitude(String longitude) {
        SPUtils.putString(context, SP_NAME, "longitude", longitude);
    }

    public String getCity() {
        return SPUtils.getString(context, SP_NAME, "city", null);
    }

    public void setCity(String city) {
        SPUtils.putString(context, SP_NAME, "city", city);
    }

    /**
     * This is static and takes a context, so the city can be cleared without the singleton.
     */
    public static void removeCity(Context context) {
        SPUtils.remove(context, SP_NAME, "city");
    }

    @CarMode.Mode
    public String getMode() {
        // Falls back to CarMode.REAL_TIME when no mode was saved.
        return SPUtils.getString(context, SP_NAME, "mode", CarMode.REAL_TIME);
    }

    public void setMode(@CarMode.Mode String mode) {
        SPUtils.putString(context, SP_NAME, "mode", mode);
    }

    public String getQueueId() {
        return SPUtils.getString(context, SP_NAME, "queue_id", null);
    }

    public void setQueueId(String queueId) {
        SPUtils.putString(context, SP_NAME, "queue_id", queueId);
    }

    public String getCurrentOrderNumber() {
        return SPUtils.getString(context, SP_NAME, "current_order_number", null);
    }

    public void setCurrentOrderNumber(String orderNumber) {
        SPUtils.putString(context, SP_NAME, "current_order_number", orderNumber);
    }
}
