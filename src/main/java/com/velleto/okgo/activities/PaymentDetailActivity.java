/*
 * Shows the logged-in driver's pending payment. On init it opens a wait dialog, asks the server
 * for the pending amount with the driver's token, and on the main thread writes the total and adds
 * one PayViewItem row per amount item to a vertical container. Either outcome hides the dialog,
 * and a failure also shows a toast and logs the error. The request's Subscription is kept so
 * onDestroy can cancel it, and the dialog is dismissed there too.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.beans.AmountItem;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.http.Result;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.MathUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.PayViewItem;
import com.velleto.okgo.widgets.Toolbar;
import com.velleto.okgo.widgets.WaitDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentDetailActivity extends SuperActivity {

    private static final String TAG = "PaymentDetailActivity";

    @BindView(R.id.tv_total_pay)
    TextView mTvTotalPay;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_pay_view_container)
    LinearLayout mLayoutPayViewContainer;

    /**
     * Shown before the request and hidden in both callbacks, so it covers the wait for the
     * server's reply.
     */
    private WaitDialog mWaitDialog;
    /**
     * Held so onDestroy can unsubscribe, which stops a late reply from running the callbacks after
     * the screen is gone.
     */
    private Subscription mSubscription;

    public static void start(Context context) {
        Intent starter = new Intent(context, PaymentDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_detail;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        mWaitDialog = new WaitDialog(context);
        mWaitDialog.show();
        // Network work runs on the io scheduler and the callbacks run on the Android main thread,
        // which the view updates below need.
        mSubscription = Http.getInstance()
                .getpendingpaymentamount(Driver.getLoginDriver(context).token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Result.GetPendingPaymentAmountResult result) -> {
                            // String.valueOf prints a double in its shortest form, so a rounded
                            // 12.5 shows as 12.5, not 12.50.
                            double total = MathUtils.round(result.amountSum, 2);
                            mTvTotalPay.setText(String.valueOf(total));
                            // Rows are only appended, never cleared, so each item adds one row
                            // below the earlier ones; an empty list leaves only the total.
                            for (AmountItem item : result.amountItems) {
                                PayViewItem view = new PayViewItem(context);
                                view.setAmountItem(item);
                                // Match-parent width with wrap-content height stretches each row
                                // across the container and lets its height follow its content.
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                mLayoutPayViewContainer.addView(view);
                            }
                            mWaitDialog.hide();
                        },
                        err -> {
                            ToastUtils.showToast(context, "获取账单信息失败。msg:" + err.getMessage());
                            LogUtils.show(TAG, "获取账单信息失败。msg:" + err.getMessage(), true);
                            err.printStackTrace();
                            mWaitDialog.hide();
                        }
                );
    }

    @Override
    protected void initListeners() {
        mToolbar.setOnToolbarClickListener(new Toolbar.SimpleOnToolbarClickListener() {
            @Override
            public void onReturnClicked(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

}
