/*
 * Navigation screen for an order. start stores the Order in app's intent-data store, and onCreate
 * takes and removes it. onCreate then keeps the screen on, sets up the AMap navigation view with
 * this activity as its listener, and asks mAMapNavi to recalculate the route with getStrategy().
 * The view's onResume, onPause and onDestroy are forwarded from the matching lifecycle methods, as
 * the AMap view requires.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.velleto.okgo.R;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Order;
import com.autonavi.tbt.NaviStaticInfo;

public class NavActivity extends SuperNavAcitivity {

	private static final String TAG = "NavActivity";

	public static void start(Context context, Order order) {
		Intent intent = new Intent(context, NavActivity.class);
		app.putIntentData("order", order);
		context.startActivity(intent);
	}

	private Order mOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nav);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //设置屏幕常亮
		mOrder = (Order) app.getIntentData("order");
		app.removeIntentData("order");
		// mAMapNaviView and mAMapNavi are inherited fields; the view must receive onCreate with
		// the saved state before it is used.
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		mAMapNavi.reCalculateRoute(getStrategy());
	}

	@Override
	protected void onResume() {
		mAMapNaviView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mAMapNaviView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAMapNaviView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Back calls exit() instead of the default back handling.
	 */
	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

	}

	@Override
	public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

	}

}
