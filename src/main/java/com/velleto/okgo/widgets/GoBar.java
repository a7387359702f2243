/*
 * A bar as wide as the screen that shows start and end addresses with call and more buttons, plus
 * a cover row of extra actions that slides in over it from the right. The constructor inflates the
 * layout into itself, binds the view fields, parks the cover off-screen and wires the clicks. The
 * more and cancel buttons animate the cover inside the class, and the other buttons report to the
 * single OnBtnClickListener, if one is set.
 */
package com.velleto.okgo.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.utils.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoBar extends FrameLayout {
    private static final String TAG = "GoBar";

    /**
     * These fields are package-private because GoBar_ViewBinding assigns them directly, and they
     * are null until ButterKnife.bind runs.
     */
    @BindView(R.id.layout_normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.iv_people)
    CircleImageView mIvPeople;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.btn_call)
    ImageView mBtnCall;
    @BindView(R.id.btn_more)
    ImageView mBtnMore;

    @BindView(R.id.layout_cover)
    LinearLayout mLayoutCover;
    @BindView(R.id.btn_more_call)
    ImageView mBtnMoreCall;
    @BindView(R.id.btn_more_disconnected)
    ImageView mBtnMoreDisconnected;
    @BindView(R.id.btn_more_help)
    ImageView mBtnMoreHelp;
    @BindView(R.id.btn_more_cancel)
    ImageView mBtnMoreCancel;

    private Context context;

    public GoBar(Context context) {
        this(context, null);
    }

    public GoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // attachToRoot is true, so the inflated views become children of this FrameLayout and root
        // is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.go_bar, this, true);
        // This must run before the next two steps, which dereference bound fields and would
        // otherwise throw.
        ButterKnife.bind(this, root);

        // The cover starts one screen width to the right, which is where the show animation
        // begins.
        mLayoutCover.setTranslationX(ScreenUtils.getScreenWidth(context));

        initListeners();
    }

    private void initListeners() {
        mBtnCall.setOnClickListener(v -> {
            // Clicks made before a listener is set, or after null is set, are dropped.
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onCallClick(v);
            }
        });

        mBtnMoreCall.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onMoreCallClick(v);
            }
        });

        mBtnMoreDisconnected.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onMoreDisconnectedClick(v);
            }
        });

        mBtnMoreHelp.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onMoreHelpClick(v);
            }
        });

        mBtnMore.setOnClickListener(v -> {
            // Each click builds a new animator whose start value is the full screen width, so the
            // slide always begins off-screen, whatever the cover's current position.
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(mLayoutCover,
                    "translationX", ScreenUtils.getScreenWidth(context), 0);
            showAnim.setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator());
            showAnim.start();

        });

        mBtnMoreCancel.setOnClickListener(v -> {
            ObjectAnimator hideAnim = ObjectAnimator.ofFloat(mLayoutCover,
                    "translationX", 0, ScreenUtils.getScreenWidth(context));
            hideAnim.setDuration(500).setInterpolator(new AccelerateInterpolator());
            hideAnim.start();

        });
    }

    /**
     * GONE frees the button's layout space, and the cover can then no longer be opened through
     * this button.
     */
    public void hideBtnMore() {
        mBtnMore.setVisibility(GONE);
    }

    public void setStartAddress(String address) {
        mTvStart.setText(address);
    }

    public void setEndAddress(String address) {
        mTvEnd.setText(address);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = ScreenUtils.getScreenWidth(context);
        // Width ignores the parent spec. resolveSize gives the exact size under EXACTLY, the
        // smaller of the 90 dp value and the limit under AT_MOST, and otherwise the 90 dp value;
        // for example, a preferred 180 px with AT_MOST 150 px gives 150.
        int desiredHeight = resolveSize(ScreenUtils.dp2px(context, 90f), heightMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    /**
     * Only four buttons report here, while the more and cancel buttons stay handled inside the
     * widget.
     */
    public interface OnBtnClickListener {
        void onCallClick(View view);

        void onMoreCallClick(View view);

        void onMoreDisconnectedClick(View view);

        void onMoreHelpClick(View view);
    }
}
