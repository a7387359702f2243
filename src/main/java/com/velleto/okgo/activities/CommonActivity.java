/*
 * Screen where a logged-in driver rates a finished order and then goes back to MainActivity. start
 * hands the order over through the app's intent-data store under the key "order", not as an Intent
 * extra. init reads that entry and removes it once a driver is found, so the entry must be
 * present. Both buttons call comment, which sends the selected star count on an IO thread behind a
 * wait dialog. On the main thread it then either opens MainActivity or shows a failure dialog. The
 * back key is ignored.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Comment;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.GoBar;
import com.velleto.okgo.widgets.SimpleDialog;
import com.velleto.okgo.widgets.StarListView;
import com.velleto.okgo.widgets.Toolbar;
import com.velleto.okgo.widgets.WaitDialog;

import com.flyco.dialog.listener.OnBtnClickL;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单评价
 */
public class CommonActivity extends SuperActivity {
    private static final String TAG = "CommonActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.go_bar)
    GoBar mGoBar;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.star_list_view)
    StarListView mStarListView;
    @BindView(R.id.btn_rest)
    Button mBtnRest;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * Logged-in driver whose token authenticates the rating request; when it is null, init shows a
     * toast and finishes before any other field is set.
     */
    private Driver mDriver;
    private Order mOrder;
    /**
     * Created only in init's logged-in branch, so it stays null when the activity finishes for
     * lack of a driver.
     */
    private WaitDialog mWaitDialog;

    /**
     * 前往
     */
    public static void start(Context context, Order order) {
        Intent starter = new Intent(context, CommonActivity.class);
        // Stored in the app-wide store rather than the Intent; init reads it back and removes it
        // under the same "order" key.
        app.putIntentData("order", order);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common;
    }

    @Override
    protected void init() {
        //bind view
        ButterKnife.bind(this);
        //初始化
        mDriver = Driver.getLoginDriver(context);
        if (mDriver == null) {
            ToastUtils.showToast(context, "未登录");
            finish();
        } else {
            mOrder = (Order) app.getIntentData("order");
            // Removed right after reading so the shared store does not keep holding this order
            // once the screen has it.
            app.removeIntentData("order");
            mGoBar.hideBtnMore();
            mGoBar.setStartAddress(mOrder.addressFrom);
            mGoBar.setEndAddress(mOrder.addressTo);
            // The amount is shown in the default string form of its type, with no currency or
            // rounding applied here.
            mTvPrice.setText(String.valueOf(mOrder.amount));

            mWaitDialog = new WaitDialog(context);
        }
    }

    /**
     * Returns the order taken in init; it is null if init finished early without a driver.
     */
    @Override
    protected Order getOrder() {
        return mOrder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the path where init finished before the wait dialog was created.
        if (mWaitDialog != null) mWaitDialog.dismiss();
    }

    @Override
    protected void initListeners() {
        mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentDetailActivity.start(context);
            }
        });

        // Both buttons submit the same rating and differ only in the autoStartGo flag passed to
        // comment.
        mBtnRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.show(TAG, "点击了休息");
                comment(false);
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.show(TAG, "点击了完成");
                comment(true);
            }
        });
    }

    /**
     * 评价
     */
    private void comment(final boolean autoStartGo) {
        // Shown before the request starts and hidden again in both the success and the error
        // callback.
        mWaitDialog.show();

        // Sends the driver token, order number and selected star count, with both text arguments
        // fixed to placeholder strings. The work runs on the IO scheduler, and callbacks are
        // delivered on the main thread so they can touch dialogs and start activities.
        Http.getInstance()
                .commentTo(mDriver.token, mOrder.orderNumber, mStarListView.getSelectCount(), "nothing", "nothing")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Comment>() {
                    @Override
                    public void call(Comment comment) {
                        LogUtils.show(TAG, "评价成功");
                        ToastUtils.showToast(context, "评价成功");
                        mWaitDialog.hide();
                        // The autoStartGo flag picks which MainActivity entry is opened, with
                        // ACTION_AUTO_START_GO passed only for the finish button.
                        if (autoStartGo) {
                            MainActivity.start(context, MainActivity.ACTION_AUTO_START_GO);
                        } else
                            MainActivity.start(context);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No listener is given for the first button. The second button navigates
                        // to MainActivity using the same flag as the success path.
                        final SimpleDialog dialog = new SimpleDialog(context);
                        dialog.content("评价失败,msg:" + throwable.getMessage())
                                .btnText("留下", "回主页")
                                .setOnBtnClickL(null
                                        , new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                if (autoStartGo) {
                                                    MainActivity.start(context, MainActivity.ACTION_AUTO_START_GO);
                                                } else
                                                    MainActivity.start(context);
                                            }
                                        });
                        dialog.show();
                        mWaitDialog.hide();
                    }
                });
    }

    /**
     * The empty override means the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
