/*
 * Builds a fixed-size toolbar from XML attributes: it reads a title, a return-area flag and two
 * button texts, inflates its layout into itself, binds the child views with ButterKnife and shows
 * or hides them to match. Clicks on the return area and both buttons go to one optional listener,
 * which is looked up at click time. Measurement always uses the screen width and a 48dp height,
 * whatever the parent asks for.
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.utils.ScreenUtils;

public class Toolbar extends FrameLayout {

    private Context context;
    /**
     * Computed once in the constructor and reused by every onMeasure pass, so rotation or size
     * changes after construction are not picked up.
     */
    private int mWidth, mHeight;

    private String mTitle;
    private boolean isShowReturn;
    private String mTextBtn1, mTextBtn2;

    @BindView(R.id.layout_return)
    LinearLayout                mLayoutReturn;
    @BindView(R.id.tv_title)
    TextView                    mTvTitle;
    @BindView(R.id.tv_btn1)
    TextView                    mTvBtn1;
    @BindView(R.id.tv_btn2)
    TextView                    mTvBtn2;
    private        OnToolbarClickListener mOnToolbarClickListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The attributes are read into fields first because the bound views do not exist until the
        // layout is inflated below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0);
        mTitle = typedArray.getString(R.styleable.Toolbar_tbTitle);
        // Defaults to false, so the return area stays hidden unless the attribute is set.
        isShowReturn = typedArray.getBoolean(R.styleable.Toolbar_tbShowReturn, false);
        mTextBtn1 = typedArray.getString(R.styleable.Toolbar_tbTextBtn1);
        mTextBtn2 = typedArray.getString(R.styleable.Toolbar_tbTextBtn2);
        typedArray.recycle();

        mWidth = ScreenUtils.getScreenWidth(context);
        mHeight = ScreenUtils.dp2px(context, 48.0F);

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout;
        // binding must run next, since the annotated fields stay null until then.
        View view = LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
        ButterKnife.bind(this, view);

        mLayoutReturn.setVisibility(isShowReturn ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle == null? "" : mTitle);
        // Only whether the attribute exists decides visibility; the text value is not assigned to
        // the buttons here.
        mTvBtn1.setVisibility(mTextBtn1 == null ? View.GONE : View.VISIBLE);
        mTvBtn2.setVisibility(mTextBtn2 == null ? View.GONE : View.VISIBLE);

        initListeners();
    }

    /**
     * Each handler checks the listener on every click, so a listener set after construction still
     * works and a null one makes clicks do nothing.
     */
    private void initListeners(){
        mLayoutReturn.setOnClickListener(v -> {
            if(mOnToolbarClickListener != null) mOnToolbarClickListener.onReturnClicked(mLayoutReturn);
        });
        mTvBtn1.setOnClickListener(v -> {
            if(mOnToolbarClickListener != null) mOnToolbarClickListener.onBtn1Clicked(mTvBtn1);
        });
        mTvBtn2.setOnClickListener(v -> {
            if(mOnToolbarClickListener != null) mOnToolbarClickListener.onBtn2Clicked(mTvBtn2);
        });
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are measured first, then overridden: children are forced to exactly
        // mWidth by mHeight, and that becomes this view's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(
                MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setOnToolbarClickListener(OnToolbarClickListener onToolbarClickListener) {
        mOnToolbarClickListener = onToolbarClickListener;
    }

    public interface OnToolbarClickListener{
        void onReturnClicked(View layoutReturn);
        void onBtn1Clicked(View view);
        void onBtn2Clicked(View view);
    }

    /**
     * Only the return click must be implemented; both button callbacks default to doing nothing.
     */
    public static abstract class SimpleOnToolbarClickListener implements OnToolbarClickListener{
        public abstract void onReturnClicked(View layoutReturn);
        public void onBtn1Clicked(View view){};
        public void onBtn2Clicked(View view){};
    }
}
