/*
 * Accumulates distance driven in shared preferences and uploads it in kilometers once the total
 * reaches 100 meters. While valuation is on, it also sends a zero-distance position report every
 * minute. Static flags let only one distance upload run at a time. Distance reported during that
 * upload is held in memory and merged into the stored total when the request ends. startValuation
 * sets the persisted flag and starts the minute loop; stopValuation clears the flag and the route,
 * and the loop ends at its next tick.
 */
package com.velleto.okgo.modules.map;

import android.content.Context;
import android.os.Handler;

import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.SPUtils;
import com.velleto.okgo.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Valuation {
    private static final String TAG = "Valuation";

    private static final String SP_NAME = "valuation";

    /**
     * True from the start of an upload until its success or error callback runs on the main
     * thread.
     */
    private static boolean isSending = false;
    private static float sendingDistance = 0; // 正在发送期间累计的距离
    /**
     * Keeps more than one minute loop from being scheduled.
     */
    private static boolean isCommit0TaskStarted = false;

    public static void addDistance(Context context, float distance, String lng, String lat) {
        LogUtils.show(TAG, "addDistance | 两次定位间行驶距离:" + distance + "米", true);

        //如果上一次发送的指令正在请求中（还没拿到结果），此段距离先暂存在内存中，待请求结束后再写入本地
        if (isSending) {
            sendingDistance += distance;
        } else {
            // E.g. a stored 80 m plus 30 m gives 110 m, which reaches 100 and triggers an upload.
            // The stored total stays until the upload succeeds.
            float totalDistance = distance + getDistance(context);
            setDistance(context, totalDistance);
            LogUtils.show(TAG, "累计：" + totalDistance + "米", true);
            if (totalDistance >= 100) {
                commit(context);
            }
        }
    }

    /**
     * Uploads the stored total in kilometers; only one request runs at a time, and distance
     * arriving meanwhile waits in sendingDistance.
     */
    private static void commit(Context context) {
        if (!isSending) {
            isSending = true;
            // Captured before the request so the callbacks know exactly how much was sent.
            final float distance = getDistance(context);

            String lng = SP.getInstance().getLongitude();
            String lat = SP.getInstance().getLatitude();

            // Sends the login token, the saved position as "lng,lat", and the distance in
            // kilometers, e.g. 110 m is sent as 0.11.
            Http.getInstance()
                    .valuation(Driver.getLoginDriver(context).token, lng + "," + lat, distance / 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(order -> {
                        LogUtils.show(TAG, "上传路程：" + (distance / 1000) + "公里  " + "成功", true);
                        // The uploaded amount is dropped and only distance that arrived meanwhile
                        // remains, e.g. 20 m reported during the request leaves 20 stored.
                        setDistance(context, sendingDistance);
                        isSending = false;
                        sendingDistance = 0;
                    }, err -> {
                        LogUtils.show(TAG, "valuation err:" + err.getMessage(), true);
                        ToastUtils.showToast(context, err.getMessage());

                        isSending = false;
                        // Nothing is lost on failure, e.g. 110 + 20 gives 130 stored. Since that
                        // is already over 100, the next addDistance call retries.
                        setDistance(context, sendingDistance + distance);
                        sendingDistance = 0;

                        LogUtils.show(TAG, "valuation distance:" + distance + sendingDistance);
                    });
        }
    }

    /**
     * Reports the current position with zero distance. The outcome is only logged and toasted, and
     * no state changes.
     */
    private static void commit0(Context context) {
        String lng = SP.getInstance().getLongitude();
        String lat = SP.getInstance().getLatitude();

        Http.getInstance()
                .valuation(Driver.getLoginDriver(context).token, lng + "," + lat, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    LogUtils.show(TAG, "1分钟上传成功", true);
                }, err -> {
                    LogUtils.show(TAG, "1分钟上传失败 err:" + err.getMessage(), true);
                    ToastUtils.showToast(context, err.getMessage());
                });
    }

    /**
     * Re-checks the persisted flag on every tick. new Handler() binds to the calling thread's
     * Looper, so it must be called from a thread that has one.
     */
    private static void startCommitTask(Context context) {
        if (!isCommit0TaskStarted) {
            isCommit0TaskStarted = true;
            if (isValuationStarted(context)) {
                commit0(context);
                // After 60000 ms the guard is reset and the method calls itself again, which keeps
                // the loop going only while valuation stays on.
                new Handler().postDelayed(() -> {
                    isCommit0TaskStarted = false;
                    startCommitTask(context);
                }, 1000 * 60);
            } else {
                // Reset here so that a later startValuation can start the loop again.
                isCommit0TaskStarted = false;
            }
        }
    }

    public static void startValuation(Context context) {
        setValuation(context, true);
        startCommitTask(context);
    }

    public static void stopValuation(Context context) {
        setValuation(context, false);
        // Only the route points are cleared; the stored distance total is kept.
        Locus.getInstance().clear();
    }

    public static boolean isValuationStarted(Context context) {
        return SPUtils.getBoolean(context, SP_NAME, "is_valuation", false);
    }

    /**
     * Returns 0 when nothing has been saved yet.
     */
    private static float getDistance(Context context) {
        return SPUtils.getFloat(context, SP_NAME, "distance", 0f);
    }

    private static void setDistance(Context context, float distance) {
        SPUtils.putFloat(context, SP_NAME, "distance", distance);
    }

    private static void setValuation(Context context, boolean valuation) {
        SPUtils.putBoolean(context, SP_NAME, "is_valuation", valuation);
    }
}
