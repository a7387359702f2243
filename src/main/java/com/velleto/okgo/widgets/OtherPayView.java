/*
 * Shows a titled amount with minus and plus buttons that step it by one unit, never below zero.
 * The constructor reads the title and a hide-buttons flag, inflates the layout and lets
 * ButterKnife fill the fields and route both buttons to onClick. Each click updates the text and,
 * if a listener is set, reports the change and the new amount. setPrice sets the amount directly
 * and does not notify the listener. onMeasure sizes the view from the title's height plus a fixed
 * bottom row.
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleto.okgo.R;
import com.velleto.okgo.utils.MathUtils;

/**
 * 其他费用-充值
 */
public class OtherPayView extends FrameLayout {
    /**
     * Two decimals then the unit, for example 3.5 becomes "3.50元". The decimal mark follows the
     * default locale.
     */
    private static final String FORMAT_PAY = "%.2f元";
    /**
     * The step added or removed by each button click.
     */
    private static final double PRICE_UNIT_yuan = 1;
    private Context context;

    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    /**
     * Kept at or above zero by setPrice and the minus branch, but the plus branch has no upper
     * bound.
     */
    private double mCurrentPrice = 0;
    private OnPriceChangeListener mOnPriceChangeListener;

    public OtherPayView(Context context) {
        this(context, null);
    }

    public OtherPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OtherPayView, defStyleAttr, 0);
        String title = ta.getString(R.styleable.OtherPayView_opvTitle);
        boolean hideBtns = ta.getBoolean(R.styleable.OtherPayView_opvHideBtns, false);
        ta.recycle();

        View rootView = LayoutInflater.from(context).inflate(R.layout.other_pay_view, this, true);
        // The @BindView fields stay null until this call, so it must come before any use of them
        // below.
        ButterKnife.bind(this, rootView);

        // Only null falls back to the literal "title". An empty attribute string is shown as is.
        mTvTitle.setText(title == null ? "title" : title);
        if (hideBtns) {
            // INVISIBLE rather than GONE keeps the buttons' space, so the price text does not
            // shift.
            mIvMinus.setVisibility(View.INVISIBLE);
            mIvAdd.setVisibility(INVISIBLE);
        }
        mTvPrice.setText(String.format(FORMAT_PAY, mCurrentPrice));
    }

    public double getPrice() {
        return mCurrentPrice;
    }

    /**
     * Any value at or below zero is stored as 0, for example setPrice(-2) shows "0.00元". No
     * listener call is made here.
     */
    public void setPrice(double price_yuan) {
        this.mCurrentPrice = (price_yuan <= 0) ? 0 : price_yuan;
        mTvPrice.setText(String.format(FORMAT_PAY, mCurrentPrice));
    }

    @OnClick({R.id.iv_minus, R.id.iv_add})
    public void onClick(View view) {
        // Kept so the listener can be given the signed change caused by this click.
        double oldPrice = mCurrentPrice;
        switch (view.getId()) {
            case R.id.iv_minus:
                mCurrentPrice = MathUtils.sub(mCurrentPrice, PRICE_UNIT_yuan);
                // Clamps the result of the subtraction at 0. At zero a minus click leaves 0 but
                // still notifies the listener.
                if (mCurrentPrice <= 0) mCurrentPrice = 0;
                mTvPrice.setText(String.format(FORMAT_PAY, mCurrentPrice));
                if (mOnPriceChangeListener != null) {
                    mOnPriceChangeListener.onPriceChanged(MathUtils.sub(mCurrentPrice, oldPrice), mCurrentPrice);
                }
                break;

            case R.id.iv_add:
                // Plain addition, so repeated clicks grow the amount without limit.
                mCurrentPrice = mCurrentPrice + PRICE_UNIT_yuan;
                mTvPrice.setText(String.format(FORMAT_PAY, mCurrentPrice));
                if (mOnPriceChangeListener != null) {
                    mOnPriceChangeListener.onPriceChanged(MathUtils.sub(mCurrentPrice, oldPrice), mCurrentPrice);
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode, so under UNSPECIFIED it may be 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the title's measured height plus 42dp for the bottom row and its margins. The
        // title is measured first, so its height is this pass's.
        mTvTitle.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        int height = mTvTitle.getMeasuredHeight() + dp2px(42);
        MarginLayoutParams params = (MarginLayoutParams) mLayoutBottom.getLayoutParams();
        // For example, a 20px title at density 2 gives 20 + 84, and with 8px top and bottom
        // margins the total is 120.
        height = height + params.topMargin + params.bottomMargin;

        // Children may use up to the full width and the computed height but no more.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

        // The height spec from the parent is not consulted, so this height is reported even if the
        // parent offered less.
        setMeasuredDimension(width, height);
    }

    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Only one listener is held. A new call replaces it, and null stops callbacks.
     */
    public void setOnPriceChangeListener(OnPriceChangeListener listener) {
        this.mOnPriceChangeListener = listener;
    }

    @FunctionalInterface
    public interface OnPriceChangeListener {
        /**
         * offsetPrice is signed: positive after a plus click, zero or negative after a minus
         * click.
         */
        void onPriceChanged(double offsetPrice, double currentPrice);
    }
}
