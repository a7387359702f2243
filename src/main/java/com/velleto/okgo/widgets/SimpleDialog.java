/*
 * A NormalDialog whose title stays hidden unless isTitleShow(true) is called, and which can show
 * an extra grey tip line. The overridden isTitleShow records the flag, and setUiBeforShow applies
 * it again before super builds the dialog's views.
 */
package com.velleto.okgo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.okgo.utils.ScreenUtils;
import com.flyco.dialog.widget.NormalDialog;

public class SimpleDialog extends NormalDialog {
    private String tip;
    /**
     * Starts false, so setUiBeforShow hides the title unless a caller turned it on.
     */
    private boolean isTitleShow = false;

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog tip(String tip) {
        this.tip = tip;
        return this;
    }

    @Override
    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return super.isTitleShow(isTitleShow);
    }

    @Override
    public void setUiBeforShow() {
        // Reapplied before super.setUiBeforShow so the base class builds with the recorded flag.
        isTitleShow(isTitleShow);
        super.setUiBeforShow();

        // With a null or empty tip, no view is added.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = new TextView(mContext);
            tvTip.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = ScreenUtils.dp2px(mContext, 10);
            tvTip.setPadding(padding, padding, padding, padding);
            tvTip.setText(tip);
            tvTip.setTextColor(Color.GRAY);
            // Inserted at index 3, so mLlContainer must already hold at least three children, or
            // addView throws IndexOutOfBoundsException.
            mLlContainer.addView(tvTip, 3);
        }
    }
}
