/*
 * Runs the driver's go-out and come-back cycle against the server. carGo reads city, mode and
 * location from SP, asks the server for an order-queue entry, saves the returned queue id to SP,
 * sets isCarGoing and starts polling. listenOrderTask polls again and again until the server
 * reports an order. carBack asks the server to release the queue entry; carBackOnGotOrder only
 * clears the flag locally. The isCarGoing flag is the shared state that gates all of these, and
 * every server call runs on the io scheduler with results delivered on the main thread.
 */
package com.velleto.okgo.fragments;

import android.os.Handler;
import android.os.Looper;

import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.OrderTask;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter
{

    private static final String TAG = "MainPresenter";

    /**
     * Becomes true only after the server accepts carGo, and false after carBack succeeds or
     * carGo's order arrives; it stops duplicate go-out requests and ends the polling loop.
     */
    private boolean isCarGoing = false;

    private MainFragment mMainView;


    public MainPresenter(MainFragment mainView)
    {
        this.mMainView = mainView;
    }


    public boolean isCarGoing()
    {
        return isCarGoing;
    }


    /**
     * Does nothing while already out; a null city in SP means location is not yet known, so the
     * driver only gets a toast and no request is sent.
     */
    public void carGo(String token, String destLnglat)
    {
        if (!isCarGoing) {
            String city = SP.getInstance().getCity();
            if (city == null) {
                ToastUtils.showToast(app.instance.getApplicationContext(), "定位失败，稍后再试");
            } else {
                mMainView.showWaitDialog();
                Http.getInstance().onOrderTask(token,
                                               SP.getInstance().getMode(),
                                               0,
                                               SP.getInstance().getCity(),
                                               SP.getInstance().getLongitude(),
                                               SP.getInstance().getLatitude(),
                                               destLnglat)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(queueId -> {
                            LogUtils.show(TAG, "出车成功 | queue_id:" + queueId, true);
                            // Stored in SP because listenOrderTask and carBack read the queue id
                            // from there, not from this callback.
                            SP.getInstance().setQueueId(queueId);
                            isCarGoing = true;
                            mMainView.onCarGoSuccess();
                            mMainView.hideWaitDialog();
                            // Must follow the flag change, since listenOrderTask returns
                            // immediately while isCarGoing is false.
                            listenOrderTask(destLnglat);
                        }, err -> {
                            mMainView.showToast("出车失败。原因：" + err.getMessage());
                            mMainView.hideWaitDialog();
                        });
            }
        }
    }


    /**
     * Each call makes one request and reschedules itself on the main looper, so the loop ends at
     * the next round once isCarGoing is false; location and mode are re-read from SP every round
     * so the latest position is sent.
     */
    private void listenOrderTask(String destLnglat)
    {
        if (isCarGoing) {
            String queueId = SP.getInstance().getQueueId();
            String longitude = SP.getInstance().getLongitude();
            String latitude = SP.getInstance().getLatitude();
            String carType = SP.getInstance().getMode();
            Http.getInstance().listenOrderTask(queueId, longitude, latitude, carType, destLnglat)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(task -> {
                        if (task.nextSecond == -1) { //已接到订单
                            // This branch schedules no further poll, so polling stops here while
                            // isCarGoing stays true until carBackOnGotOrder runs.
                            mMainView.onGotOrder(task);
                        } else {
                            // The delay comes from the server: nextSecond 0 gives 2000 ms,
                            // nextSecond 5 gives 5 * 1000 = 5000 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                listenOrderTask(destLnglat);
                            }, task.nextSecond == 0 ? 2000L : task.nextSecond * 1000);
                        }
                    }, err -> {
                        mMainView.showToast("监听订单出错，重试中..msg:" + err.getMessage());
                        // A failed poll is retried after a fixed 2 s for as long as the driver
                        // stays out.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            listenOrderTask(destLnglat);
                        }, 2000L);
                    });
        }
    }


    /**
     * Has no effect unless out; the flag is cleared only after the server confirms the queue entry
     * was released.
     */
    public void carBack()
    {
        if (isCarGoing) {
            mMainView.showWaitDialog();
            Http.getInstance().offOrderTask(SP.getInstance().getQueueId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        isCarGoing = false;
                        // Passes true here, and false in carBackOnGotOrder, so the view can tell a
                        // manual return from a return caused by an order.
                        mMainView.onCarBackSuccess(true);
                        mMainView.hideWaitDialog();
                    }, err -> {
                        // The server may still hold the queue entry, so the driver stays out.
                        mMainView.showToast("收车失败。原因：" + err.getMessage());
                        mMainView.hideWaitDialog();
                    });
        }
    }


    /**
     * Makes no server call; any poll already scheduled sees the false flag and stops.
     */
    public void carBackOnGotOrder()
    {
        isCarGoing = false;
        mMainView.onCarBackSuccess(false);
    }
}
