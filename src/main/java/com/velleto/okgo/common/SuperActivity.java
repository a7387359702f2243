/*
 * Base screen that sets window flags, layout and orientation in onCreate, then calls the
 * subclass's init() and initListeners(). While started, it takes EventBus events for token
 * failure, order closure and GPS being off, and answers with logout, a dialog or a jump to the
 * main screen. It saves the order from getOrder() across recreation. It also runs a permission
 * flow that calls onPermissionsAllows once every permission in a request is granted.
 */
package com.velleto.okgo.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velleto.okgo.R;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.beans.events.OnGPSClosedEvent;
import com.velleto.okgo.beans.events.OnOrderClosedEvent;
import com.velleto.okgo.beans.events.OnTokenFailedEvent;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.SimpleDialog;
import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SuperActivity extends LifeCycleActivity {

    private static final String TAG = "SuperActivity";
    protected ViewGroup mRootView;
    /**
     * Set to this activity before init() runs, so subclasses and the event dialogs can use it as
     * their context.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置活动是否全屏
        if (isFullScreen()) {
            // This runs before setContentView, so the full-screen flag is in place before the
            // layout is inflated.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 设置布局视图资源
        setContentView(getLayoutResource());

        // 设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        // Every layout from getLayoutResource() must contain a ViewGroup with id root_view;
        // otherwise onCreate throws.
        mRootView = (ViewGroup) findViewById(R.id.root_view);
        if (mRootView == null) {
            throw new RuntimeException("必需 id:root_view ");
        }
        if (isScreenOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A screen that the system recreates finds no shared order; init() takes the saved one.
        if (savedInstanceState != null && savedInstanceState.containsKey("order")) {
            // Parses the JSON that onSaveInstanceState wrote under the same key.
            app.putIntentData("order", JSON.parseObject(savedInstanceState.getString("order"), Order.class));
        }
        // Both hooks run after the layout, root view and any restored order are in place, with
        // init() first.
        init();
        initListeners();
    }

    @Override
    protected void onStart() {
        // Registration lasts from onStart to onStop, so events posted while the screen is stopped
        // never reach it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the shared app.isExit flag is true, any screen of this type finishes as soon as it
        // comes back to the front.
        if (app.isExit) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for screens that keep the default getOrder(), which returns null.
        if (getOrder() != null) {
            outState.putString("order", JSON.toJSONString(getOrder()));
        }
    }

    /**
     * The order that this screen took from the shared data, kept when the system recreates it.
     */
    protected Order getOrder() {
        return null;
    }

    protected abstract void init();

    protected abstract void initListeners();

    protected abstract int getLayoutResource();

    protected boolean isScreenOrientationPortrait() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void setStatusBarColor() {
        // 设置状态栏颜色
        int color = R.color.toolbar_bg;
        // Tints the status bar with the toolbar background colour.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    // ------------------------- Token 失效 -------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenFailed(OnTokenFailedEvent event) {
        // Each started screen receives this event and runs the logout and login navigation itself.
        LogUtils.show(TAG, "onTokenFailed", true);
        Driver.logout(context);

        MainActivity.start(context, MainActivity.ACTION_LOGIN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderClosed(OnOrderClosedEvent event) {

        // Closing the dialog in any way, including the OK button, reaches the dismiss listener and
        // opens the main screen.
        new AlertDialog.Builder(context)
                .setMessage("订单已被取消")
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MainActivity.start(context);
                    }
                }).show();
    }

    /**
     * Non-null only while the GPS dialog is open, so repeated GPS events don't stack dialogs.
     */
    private SimpleDialog mGPSDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGPSClosed(OnGPSClosedEvent event) {
        if (mGPSDialog == null) {
            mGPSDialog = new SimpleDialog(context);
            mGPSDialog.content("请打开GPS")
                    .btnNum(1)
                    .btnText("好的")
                    .setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            mGPSDialog.dismiss();
                            // Clearing the field lets the next GPS event open a new dialog.
                            mGPSDialog = null;
                        }
                    });
            mGPSDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Also clears the field when the dialog closes other than through its button.
                    mGPSDialog = null;
                }
            });
            mGPSDialog.show();
        }
    }

    // ------------------------- Show Toast -------------------------

    public void showToast(@IdRes int resId) {
        ToastUtils.showToast(context, resId);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

    // ------------------------- Permission -------------------------

    protected Map<Integer, String[]> permissionMap;

    /**
     * 检测权限
     *
     * @param permissions 待申请权限的权限集
     * @param requestCode 权限请求码
     */
    protected void checkPermission(String[] permissions, int requestCode) {
        // Created on first use. It records each request code so onRequestPermissionsResult can
        // tell this class's requests from others.
        if (permissionMap == null) {
            permissionMap = new HashMap<>();
        }
        // A repeated requestCode overwrites the earlier permission list.
        permissionMap.put(requestCode, permissions);
        // Below Android 6.0 permissions are granted at install, so the request counts as allowed
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isRequestPermission = false;
            // One missing permission is enough to request the whole array again, including
            // permissions already granted.
            for (String permission : permissions) {
                int state = ContextCompat.checkSelfPermission(context, permission);
                if (state != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    isRequestPermission = true;
                    break;
                }
            }
            // onPermissionsAllows runs either right here or later from onRequestPermissionsResult.
            if (isRequestPermission) {
                // 有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else {
                // 权限都通过，继续进行进行相关操作
                onPermissionsAllows(requestCode);
            }
        } else {
            onPermissionsAllows(requestCode);
        }
    }

    /**
     * 所有权限通过时，请重写该方法，编写后续逻辑
     *
     * @param requestCode 要执行权限的requestCode
     */
    protected void onPermissionsAllows(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request codes that went through checkPermission are handled here; any other code
        // goes to the superclass.
        if (permissionMap != null && permissionMap.containsKey(requestCode)) {
            // An empty grantResults array, as happens when the request is interrupted, counts as
            // a refusal.
            boolean isAllAllow = grantResults.length > 0;
            // A single denial makes the result false; results of granted then denied give false,
            // so the toast is shown instead of the callback.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllAllow = false;
                }
            }

            if (isAllAllow) {
                // 权限都通过，继续进行进行相关操作
                onPermissionsAllows(requestCode);
            } else {
                // 权限没有通过，提示用户
                ToastUtils.showToast(context, "请允许权限通过");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
