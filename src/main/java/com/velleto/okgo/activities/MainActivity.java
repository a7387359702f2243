/*
 * Hosts the drawer and main fragments, and each time it starts it either opens login, auto-starts
 * through the main fragment, or checks the stored login token. The requested action is passed
 * through app's intent-data store rather than the Intent. onCreate or onNewIntent reads and
 * removes it, and dispatchAction consumes it and resets it to ACTION_NONE. A successful token
 * check posts OnLoginSuccess, which this activity also receives. That path requests location
 * permissions, starts the repeating GPS check on mHandler, and looks up an order to resume.
 * mHandler is created in init and is shared by the GPS check and onDestroy.
 */
package com.velleto.okgo.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.application.PgyManager;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.beans.events.MainFragmentDrawerBtnClickedEvent;
import com.velleto.okgo.beans.events.OnGPSClosedEvent;
import com.velleto.okgo.beans.events.OnLoginSuccess;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.fragments.DrawerFragment;
import com.velleto.okgo.fragments.MainFragment;
import com.velleto.okgo.modules.getui.GetuiManager;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.services.LocationService;
import com.velleto.okgo.utils.GPSUtils;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends SuperActivity {

	private static final String TAG = "MainActivity";

	/**
	 * Action codes for start(Context, int); dispatchAction treats any value other than
	 * ACTION_LOGIN or ACTION_AUTO_START_GO like ACTION_NONE and runs the token check.
	 */
	public static final int ACTION_NONE = 1;
	public static final int ACTION_LOGIN = 2;
	public static final int ACTION_AUTO_START_GO = 3;

	public static void start(Context context) {
		start(context, ACTION_NONE);
	}

	/**
	 * The action is stored under the key "action" in app's intent-data store, not as an Intent
	 * extra. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
	 * task.
	 */
	public static void start(Context context, int action) {
		Intent intent = new Intent(context, MainActivity.class);
		app.putIntentData("action", action);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * The pending action, reset after each dispatch so that a later onStart only re-checks the
	 * token.
	 */
	private int action = ACTION_NONE;

	private static final int REQUEST_CODE_PERMISSIONS = 1;

	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	private DrawerFragment mDrawerFragment;
	private MainFragment mMainFragment;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before reading so that a missing key means ACTION_NONE; removing the key
		// afterwards stops a later launch from picking up the same stale value.
		action = ACTION_NONE;
		Object object = app.getIntentData("action");
		if (object != null) {
			action = (int) object;
		}
		app.removeIntentData("action");
		mDrawerFragment = DrawerFragment.newInstance();
		// MainFragment is told at creation whether to auto-start, and dispatchAction also calls
		// okgo() for ACTION_AUTO_START_GO once onStart runs.
		mMainFragment = MainFragment.newInstance(action == ACTION_AUTO_START_GO);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_drawer, mDrawerFragment)
				.replace(R.id.fragment_main, mMainFragment).commit();

		PgyManager.checkUpdate(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing mHandler ends the self-rescheduling GPS check, whose pending Runnable would
		// otherwise keep this activity referenced and keep posting events.
		mHandler.removeCallbacksAndMessages(null);
		app.instance.reset();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same read-and-remove as onCreate, because a reused instance only gets here. One below
		// another screen is started again and acts on the new value in onStart; one on top is only
		// paused and resumed, so it acts here.
		action = ACTION_NONE;
		Object object = app.getIntentData("action");
		if (object != null) {
			action = (int) object;
		}
		app.removeIntentData("action");
		if (isStarted()) dispatchAction();
	}

	@Override
	protected void onStart() {
		super.onStart();
		dispatchAction();
	}

	/**
	 * Returns without touching action while app.isExit is set, so the action stays pending.
	 * Example: start(ctx, ACTION_LOGIN) leads onStart to open LoginActivity and set action to
	 * ACTION_NONE, so on coming back from login, onStart runs again and goes to checkToken.
	 */
	private void dispatchAction() {
		if (app.isExit)
			return;
		switch (action) {
		case ACTION_LOGIN:
			LogUtils.show(TAG, "直接登录");
			LoginActivity.start(context);
			break;
		case ACTION_AUTO_START_GO:
			mMainFragment.okgo();
			break;
		default:
			checkToken();
			break;
		}
		action = ACTION_NONE;
	}

	/**
	 * With no stored driver, opens login. Otherwise it fetches fresh driver info on the io
	 * scheduler, then on the main thread saves it and posts OnLoginSuccess, which
	 * onLoginSuccessFromEvent below receives. A failed request is only shown and logged.
	 */
	private void checkToken() {
		Driver driver = Driver.getLoginDriver(context);
		if (driver == null) {
			LogUtils.showInfo(TAG, "不存在token信息，用户未登录。");
			LoginActivity.start(context);
		} else {
			Http.getInstance().getDriverInfo(driver.token)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Driver>() {

						@Override
						public void call(Driver driver) {
							driver.saveToSp(context);
							EventBus.getDefault().post(
									new OnLoginSuccess(driver));
						}

					}, new Action1<Throwable>() {

						@Override
						public void call(Throwable err) {
							showToast(err.getMessage());
							LogUtils.show(TAG, "getDriverInfo | err:"
									+ err.getMessage());
						}

					});
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	protected void init() {
		ButterKnife.bind(this);
		mHandler = new Handler();
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Back is handled on key-up and always consumed. It closes the drawer first, then the mode
	 * panel, and only then moves the whole task to the background instead of finishing, so this
	 * activity stays alive.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isDrawerOpen()) {
				closeDrawer();
			} else if (mMainFragment.isModePanelShowing()) {
				mMainFragment.closeModePanel();
			} else {
				moveTaskToBack(true);
			}
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}

		return result;
	}

	private void toggleDrawer() {
		if (isDrawerOpen()) {
			closeDrawer();
		} else {
			openDrawer();
		}
	}

	private boolean isDrawerOpen() {
		return mDrawerLayout.isDrawerOpen(Gravity.START);
	}

	private void openDrawer() {
		mDrawerLayout.openDrawer(Gravity.START);
	}

	private void closeDrawer() {
		mDrawerLayout.closeDrawer(Gravity.START);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainFragmentDrawerBtnClick(
			MainFragmentDrawerBtnClickedEvent event) {
		toggleDrawer();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccessFromEvent(OnLoginSuccess event) {
		onLoginSuccess(event.driver);
	}

	/**
	 * Runs for every OnLoginSuccess event, including the one checkToken posts after each plain
	 * onStart. The permission check, GPS task and order lookup therefore repeat each time, and
	 * startGPSCheckTask clears the previous loop so only one runs.
	 */
	private void onLoginSuccess(Driver driver) {
		LogUtils.show(TAG, "onLoginSuccess");
		app.isLogin = true;
		checkPermissions();
		startGPSCheckTask();
		GetuiManager.putCid(context);

		// An emitted Order reopens GoActivity for that order; errors are only logged, and the user
		// stays on this screen.
		Http.getInstance().delectOrder(driver.token)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Order>() {

					@Override
					public void call(Order order) {
						GoActivity.start(context, order);
					}

				}, new Action1<Throwable>() {

					@Override
					public void call(Throwable t) {
						LogUtils.show(TAG, "检测是否有正在进行的订单出错：" + t.getMessage());
					}

				});

	}

	/**
	 * Posts OnGPSClosedEvent while GPS is off and reschedules itself every 5000 ms; a new start
	 * replaces the running check, and onDestroy removes it.
	 */
	private void startGPSCheckTask() {
		mHandler.removeCallbacksAndMessages(null);
		if (!GPSUtils.isOpen(context)) {
			EventBus.getDefault().post(new OnGPSClosedEvent());
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startGPSCheckTask();
			}
		}, 5000L);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void onPermissionsAllows() {
		LocationService.start(context, LocationService.ACTION_START_LOCATE);
	}

	/**
	 * On API 23 and up, if any one of the five permissions is missing, all five are requested.
	 * Below API 23, or when all five are granted, locating starts at once.
	 */
	private void checkPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (ContextCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(context,
							Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
			// The answer arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
			ActivityCompat
					.requestPermissions(
							this,
							new String[] {
									Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.ACCESS_FINE_LOCATION,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.READ_PHONE_STATE },
							REQUEST_CODE_PERMISSIONS);
		} else {
			onPermissionsAllows();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_PERMISSIONS:
			// a cancelled request delivers an empty result array
			if (grantResults.length > 4
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED
					&& grantResults[3] == PackageManager.PERMISSION_GRANTED
					&& grantResults[4] == PackageManager.PERMISSION_GRANTED) {
				onPermissionsAllows();
			} else {
				ToastUtils.showToast(context, "请允许权限用于定位");
			}
			break;
		// Other request codes are left to the superclass.
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		}
	}

}
