/*
 * Shows a row of five square star images used as a rating. All stars start selected. Tapping the
 * star at index i selects stars 0 to i and deselects the rest. getSelectCount counts the selected
 * stars. onMeasure splits the given width into five equal squares.
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velleto.okgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级评价
 */
public class StarListView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private int width;
    private int height;
    /**
     * Fixed at five. It is used both as the constructor's loop bound and as onMeasure's divisor.
     */
    private int starCount = 5;
    private List<ImageView> starViews;

    public StarListView(Context context) {
        this(context, null);
    }

    public StarListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        starViews = new ArrayList<>();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.star);
            // These 1x1 params are placeholders. onMeasure overwrites their width and height
            // before each measure.
            LayoutParams layoutParams = new LayoutParams(1, 1);
            imageView.setLayoutParams(layoutParams);
            // Because every star starts selected, getSelectCount returns 5 before any tap.
            imageView.setSelected(true);
            imageView.setOnClickListener(this);
            // The tag stores the star's index, which onClick reads back by unboxing.
            imageView.setTag(i);
            starViews.add(imageView);
            addView(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing all stars first lets a tap on a lower star shrink the rating. For example,
        // tapping index 2 leaves 3 stars selected. A tap can never leave 0.
        for (ImageView imageView : starViews) {
            imageView.setSelected(false);
        }
        int index = (int) view.getTag();
        for (int i = 0; i <= index; i++) {
            starViews.get(i).setSelected(true);
        }
    }

    /**
     * @return 当前选中的星星数量
     */
    public int getSelectCount() {
        int count = 0;
        for (ImageView imageView : starViews) {
            if (imageView.isSelected()) count++;
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 503 gives 100px stars and leaves 3px unused. A width of 0
        // gives zero-sized stars.
        height = width / starCount;
        for (ImageView imageView : starViews) {
            LayoutParams param = (LayoutParams) imageView.getLayoutParams();
            // The params are edited in place during the measure pass, so measureChildren below
            // already sees the new square size.
            param.width = height;
            param.height = height;
        }

        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }
}
