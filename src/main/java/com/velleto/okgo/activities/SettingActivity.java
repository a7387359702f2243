/*
 * Settings screen with a back button and a logout button. init reads the logged-in driver once and
 * keeps it in mDriver, showing a toast when there is none. The logout handler then either opens
 * the login screen directly, or first sends a logout request with the driver's token. It opens the
 * login screen only when that request succeeds, and otherwise shows and logs the error.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.Toolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends SuperActivity {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    /**
     * Read once in init; null when no driver is logged in, which the logout handler checks before
     * using the token.
     */
    private Driver mDriver;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        mDriver = Driver.getLoginDriver(context);
        if (mDriver == null) {
            ToastUtils.showToast(context, "未登录");
        }
    }

    @Override
    protected void initListeners() {
        mToolbar.setOnToolbarClickListener(new Toolbar.SimpleOnToolbarClickListener() {
            @Override
            public void onReturnClicked(View v) {
                finish();
            }
        });

        // Without a logged-in driver there is nothing to end on the server: logout goes straight to
        // the login screen, where a logout ends.
        mBtnLogout.setOnClickListener(v -> {
            if (mDriver == null) {
                MainActivity.start(context, MainActivity.ACTION_LOGIN);
                return;
            }
            // The request runs on the io scheduler and both outcomes come back on the main thread;
            // on failure the screen stays open so the user can try again.
            Http.getInstance().logout(mDriver.token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aVoid -> MainActivity.start(context, MainActivity.ACTION_LOGIN),
                            err -> {
                                ToastUtils.showToast(context, "操作失败：" + err.getMessage());
                                LogUtils.show(TAG, "操作失败：" + err.getMessage(), true);
                            }
                    );
        });
    }
}
