/*
 * Shows a round "go" control with two looks: off shows layer1 and the normal text, and on hides
 * layer1, shows layer2 and layer3, and shows the press text. The constructor reads the texts and
 * colours from XML, inflates the layout and starts the rotation animator on layer2. It then
 * applies the off look through setOnGo, so the views match the isOnGoing flag from the first
 * frame. The animator runs no matter which look is shown. Attaching to a window restarts it when
 * it is not running, and detaching cancels it.
 */
package com.velleto.okgo.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velleto.okgo.R;

/**
 * Go!出车!
 */
public class GoButton extends FrameLayout {
    private Context context;
    private boolean isOnGoing = false;// 是否正在听单

    // 属性
    private String mTextNormal;
    private String mTextPress;
    private int mColorMain;
    private int mColorPress;

    // 控件
    private View mLayer1, mLayer2, mLayer3;
    private TextView mTvText;
    private int mWidth;
    private int mHeight;
    private ObjectAnimator mAnimator;

    public GoButton(Context context) {
        this(context, null);
    }

    public GoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The TypedArray is recycled in finally, so it goes back to the pool even if one of the
        // getters throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoButton, defStyleAttr, 0);
        try {
            mTextNormal = ta.getString(R.styleable.GoButton_gbTextNormal);
            mTextPress = ta.getString(R.styleable.GoButton_gbTextPress);
            mColorMain = ta.getColor(R.styleable.GoButton_gbColorMain, Color.parseColor("#FF8800"));
            mColorPress = ta.getColor(R.styleable.GoButton_gbColorPress, Color.parseColor("#ECF0F1"));

        } finally {
            ta.recycle();
        }
        // getString returns null for an attribute that is not set, and TextUtils.isEmpty treats
        // null and "" alike, so either case falls back to the built-in label.
        if (TextUtils.isEmpty(mTextNormal)) mTextNormal = "出车";
        if (TextUtils.isEmpty(mTextPress)) mTextPress = "听单中";

        // Because attachToRoot is true, the returned view is this FrameLayout, and the lookups
        // below search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.go_button, this, true);
        mLayer1 = view.findViewById(R.id.layer1);
        mLayer2 = view.findViewById(R.id.layer2);
        mLayer3 = view.findViewById(R.id.layer3);
        mTvText = (TextView) view.findViewById(R.id.tv_text);

        // 启动动画
        mAnimator = ObjectAnimator.ofFloat(mLayer2, "rotation", 360);
        // An endless spin while the button is in a window, one turn each 5000 ms.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(5000);
        // Started here, so by the first onAttachedToWindow isStarted() is already true and the
        // animator is not started twice.
        mAnimator.start();

        // isOnGoing is still false here, so this always builds the off look.
        setOnGo(isOnGoing);
    }

    /**
     * Each branch sets all four views and the flag, so repeating a call with the same value
     * changes nothing. The TextView's selected state follows the flag.
     */
    public void setOnGo(boolean onGo) {
        if (onGo) {
            mLayer1.setVisibility(GONE);
            mLayer2.setVisibility(VISIBLE);
            mLayer3.setVisibility(VISIBLE);
            mTvText.setText(mTextPress);
            mTvText.setSelected(true);
            isOnGoing = true;

        } else {
            mLayer1.setVisibility(VISIBLE);
            mLayer2.setVisibility(GONE);
            mLayer3.setVisibility(GONE);
            mTvText.setText(mTextNormal);
            mTvText.setSelected(false);
            isOnGoing = false;
        }
    }

    public boolean isOnGoing() {
        return isOnGoing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach, cancel() leaves isStarted() false, so reattaching starts the spin again.
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the animator stops updating a view that has left the window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the spec size under EXACTLY, the smaller of 80dp and the spec under
        // AT_MOST, and 80dp under UNSPECIFIED. For example, at density 2 the default is 160px, and
        // an AT_MOST of 120 gives 120.
        mWidth = resolveSize(dp2px(80), widthMeasureSpec);
        mHeight = resolveSize(dp2px(80), heightMeasureSpec);

        // Every child is forced to exactly the button's size, so the layers overlap at full size
        // whatever their own layout params say.
        measureChildren(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * The int cast truncates, for example 10dp at density 1.33 is 13.3px and becomes 13.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
