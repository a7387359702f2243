/*
 * Lets the driver enter highway, parking and other fees on top of the order's fare, shows the
 * running total, and on confirm saves each fee to the server before moving the order to pending
 * payment. The order arrives through app's shared intent-data map rather than Intent extras, and
 * init() takes it out once. mPayViews and FEE_KEYS are parallel arrays that confirm() walks
 * together. updateTotal() sums the fare view plus every view in mPayViews whenever one of those
 * views changes.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.beans.OrderMeta;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.widgets.OtherPayView;
import com.velleto.okgo.widgets.Toolbar;
import com.velleto.okgo.widgets.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 确认费用：车费加上司机填写的其他费用
 */
public class ConfirmPaymentActivity extends SuperActivity {
    private static final String TAG = "ConfirmPaymentActivity";
    /**
     * 订单元数据的 key，与 mPayViews 一一对应
     */
    private static final String[] FEE_KEYS = {"highway_fee", "parking_fee", "other_fee"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pay_fare)
    OtherPayView mPayFare;
    @BindView(R.id.pay_highway)
    OtherPayView mPayHighway;
    @BindView(R.id.pay_parking)
    OtherPayView mPayParking;
    @BindView(R.id.pay_other)
    OtherPayView mPayOther;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private OtherPayView[] mPayViews;
    private Order mOrder;
    private Driver mDriver;
    private WaitDialog mWaitDialog;

    /**
     * The order is parked in app's static map under "order"; the new screen reads and then removes
     * it in init().
     */
    public static void start(Context context, Order order) {
        app.putIntentData("order", order);
        Intent starter = new Intent(context, ConfirmPaymentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected Order getOrder() {
        return mOrder;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setStatusBarColor();
        mOrder = (Order) app.getIntentData("order");
        // Removing right after reading consumes the entry once, so it does not linger in the
        // process-wide map.
        app.removeIntentData("order");
        mDriver = Driver.getLoginDriver(context);
        mWaitDialog = new WaitDialog(context);

        // The fare view is left out, so it gets no change listener and is not sent as a fee; it
        // only adds to the total.
        mPayViews = new OtherPayView[]{mPayHighway, mPayParking, mPayOther};
        mPayFare.setPrice(mOrder.amount);
        // Shows the starting total before any fee is edited.
        updateTotal();
    }

    @Override
    protected void initListeners() {
        mToolbar.setOnToolbarClickListener(new Toolbar.SimpleOnToolbarClickListener() {
            @Override
            public void onReturnClicked(View v) {
                finish();
            }
        });
        for (OtherPayView view : mPayViews) {
            // The listener's arguments are ignored; the total is recomputed from all views each
            // time.
            view.setOnPriceChangeListener((offsetPrice, currentPrice) -> updateTotal());
        }
        mBtnOk.setOnClickListener(v -> confirm());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (mWaitDialog != null) mWaitDialog.dismiss();
    }

    private void updateTotal() {
        // Example: fare 30, highway 10, parking 5 and other 0 give 45, shown as "45.00元".
        double total = mPayFare.getPrice();
        for (OtherPayView view : mPayViews) {
            total += view.getPrice();
        }
        mTvTotal.setText(String.format("%.2f元", total));
    }

    /**
     * 记录每项其他费用，再把订单改为待支付，然后去评价页面
     */
    private void confirm() {
        mWaitDialog.show();
        List<Observable<OrderMeta>> metas = new ArrayList<>();
        // Each request pairs a key with the price as text, so a price of 10.0 is sent as "10.0".
        for (int i = 0; i < mPayViews.length; i++) {
            metas.add(Http.getInstance().fillordermeta(mOrder.orderNumber, FEE_KEYS[i], "" + mPayViews[i].getPrice()));
        }
        // concat runs the fee requests one after another in list order, and toList waits for all
        // of them, so the status change starts only after every fee succeeded; any failed request
        // skips it and goes to the error handler.
        Observable.concat(Observable.from(metas))
                .toList()
                .flatMap(list -> Http.getInstance().changeOrderStatus(context, mDriver.token, Order.STATUS_PENDING_PAYMENT, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    // The dialog is hidden on both the success and the error path so it does not
                    // stay over the screen.
                    mWaitDialog.hide();
                    // Opens the next screen with the order returned by the status change, then
                    // closes this one so Back does not return here.
                    CommonActivity.start(context, task.order);
                    finish();
                }, err -> {
                    LogUtils.show(TAG, "确认费用失败：" + err.getMessage(), true);
                    mWaitDialog.hide();
                    showToast("确认费用失败：" + err.getMessage());
                });
    }
}
