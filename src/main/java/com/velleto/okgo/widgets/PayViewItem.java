/*
 * Shows one fee line: a key built as "title(subtitle)" and a value with two decimals and the unit.
 * The constructor inflates the layout and binds both TextViews through ButterKnife. setAmountItem
 * fills them. For example, title "Toll", subtitle "A" and amount 12.5 give "Toll(A)" and "12.50
 * 元".
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.beans.AmountItem;

/**
 * 费用 item 信息
 */
public class PayViewItem extends FrameLayout {
    private static final String FORMAT_KEY = "%s(%s)";
    private static final String FORMAT_VALUE = "%.2f 元";

    @BindView(R.id.tv_key)
    TextView mTvKey;
    @BindView(R.id.tv_value)
    TextView mTvValue;

    public PayViewItem(Context context) {
        this(context, null);
    }

    public PayViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pay_view_item, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setAmountItem(AmountItem amountItem) {
        // A null item is ignored, and the previous text stays. A null subtitle is printed as
        // "null" by %s.
        if (amountItem != null) {
            mTvKey.setText(String.format(FORMAT_KEY, amountItem.title, amountItem.subtitle));
            mTvValue.setText(String.format(FORMAT_VALUE, amountItem.amount));
        }
    }
}
