/*
 * Keeps the latest client ID in a static field and uploads it with the logged-in driver's token.
 * putCid sends only when logged in, a driver exists and cid is set, and it ignores the upload's
 * outcome.
 */
package com.velleto.okgo.modules.getui;

import android.content.Context;

import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.modules.http.Http;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetuiManager
{
    /**
     * Set by GetuiReceiver just before it calls putCid; stays null until that broadcast arrives.
     */
    public static String cid = null;


    public static void putCid(Context context)
    {
        if (app.isLogin) {
            Driver driver = Driver.getLoginDriver(context);
            if (driver != null && cid != null) {
                Http.getInstance().putOnlineInfoPushId(driver.token, cid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                        }, err -> {
                        });
            }
        }
    }

}
