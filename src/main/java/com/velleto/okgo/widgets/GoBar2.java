/*
 * A screen-wide bar that shows exactly one of three panels for an Order, chosen by its status in
 * updateOrder: the from-address panel with two formatted lines, a single-line panel, or the
 * navigation panel. The texts are built from the format strings below, with order values placed in
 * colored font tags and rendered by Html.fromHtml. Setters let the caller change the navigation
 * icon, text and button afterwards, and only the navigation button reports clicks, to an optional
 * OnBtnClickListener.
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GoBar2 extends FrameLayout {
    /**
     * String.format fills each %s inside a font tag, so Html.fromHtml renders the inserted value
     * in color; FORMAT_START takes two values and the others take one.
     */
    private static final String FORMAT_START = "去<font color='#FF8800'>%s</font>接尾号<font color='#FF8800'>%s</font>";
    private static final String FORMAT_END = "请在<font color='#FF8800'>%s</font>前到达预约地点";
    private static final String FORMAT_GOT_ON_CAR = "已到达尾号<font color='#FF8800'>%s</font>的上车点";

    @BindView(R.id.panel_going_from_addr)
    LinearLayout mPanelGoingFromAddr;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;

    @BindView(R.id.panel_line)
    LinearLayout mPanelLine;
    @BindView(R.id.tv_line)
    TextView mTvLine;

    @BindView(R.id.panel_nav)
    LinearLayout mPanelNav;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_nav)
    TextView mTvNav;
    @BindView(R.id.btn_nav)
    ImageView mBtnNav;

    private Context context;

    public GoBar2(Context context) {
        this(context, null);
    }

    public GoBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // This uses the same inflate-then-bind order as GoBar, since every field is null before
        // bind.
        View root = LayoutInflater.from(context).inflate(R.layout.go_bar_2, this, true);
        ButterKnife.bind(this, root);

        initListeners();
    }

    private void initListeners() {
        mBtnNav.setOnClickListener(v -> {
            // Clicks are dropped while no listener is set.
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onNavClick(v);
            }
        });
    }

    /**
     * The order must be non-null, and its customer must be non-null for the first two branches; a
     * status that matches no case leaves every panel and text as it was.
     */
    public void updateOrder(Order order) {
        switch (order.orderStatus) {
            case Order.STATUS_NEWLY_BUILD:
            case Order.STATUS_GOING_FROM_ADDR: {
                // The address and the result of getLast4Number fill the two slots of FORMAT_START
                // in that order.
                String start = String.format(FORMAT_START, order.addressFrom,
                        order.customer.getLast4Number());
                mTvStart.setText(Html.fromHtml(start));

                // The deadline is the current time plus 10 minutes in 24-hour HH:mm, computed on
                // each call rather than taken from the order; for example, 14:55 shows 15:05, and
                // 23:55 rolls over to 00:05.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 10);

                String end = String.format(FORMAT_END, format.format(calendar.getTime()));
                mTvEnd.setText(Html.fromHtml(end));

                // Each branch sets all three panels, so exactly one stays visible.
                mPanelGoingFromAddr.setVisibility(VISIBLE);
                mPanelLine.setVisibility(GONE);
                mPanelNav.setVisibility(GONE);
                break;
            }
            case Order.STATUS_GOT_ON_CAR:
                mTvLine.setText(Html.fromHtml(String.format(FORMAT_GOT_ON_CAR,
                        order.customer.getLast4Number())));

                mPanelGoingFromAddr.setVisibility(GONE);
                mPanelLine.setVisibility(VISIBLE);
                mPanelNav.setVisibility(GONE);
                break;
            case Order.STATUS_GOING_TO_ADDR:
                // This fixed text overwrites anything set earlier through setNaviText, and a later
                // setNaviText call overwrites it in turn.
                mTvNav.setText("正在开往目的地");
                mPanelGoingFromAddr.setVisibility(GONE);
                mPanelLine.setVisibility(GONE);
                mPanelNav.setVisibility(VISIBLE);
                break;
        }
    }

    public void showBtnNav() {
        mBtnNav.setVisibility(VISIBLE);
    }

    public void hideBtnNav() {
        mBtnNav.setVisibility(GONE);
    }

    public void setIconResource(@DrawableRes int res) {
        mIvIcon.setImageResource(res);
    }

    public void setNaviText(String naviText) {
        mTvNav.setText(naviText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = ScreenUtils.getScreenWidth(context);
        int desiredHeight = resolveSize(ScreenUtils.dp2px(context, 68f), heightMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        // Unlike GoBar, children get an AT_MOST height spec, so they may be shorter than the bar,
        // while the bar still records the resolved height with 68 dp as its preference.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onNavClick(View view);
    }
}
