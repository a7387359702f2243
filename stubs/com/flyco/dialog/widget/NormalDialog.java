// Stand-in for the dialog library's NormalDialog: title, divider and content in mLlContainer, then a row of
// buttons; a button without a listener just dismisses.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    protected Context mContext;
    protected LinearLayout mLlContainer;
    private TextView mTvTitle, mTvContent;
    private View mVDivider;
    private LinearLayout mLlBtns;
    private String content;
    private boolean titleShow = true;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners = {};

    public NormalDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        titleShow = isTitleShow;
        return this;
    }

    /**
     * No range check here, while the library rejects counts outside 1 to 3 with an
     * IllegalStateException.
     */
    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    /** The texts of the first buttons, in order. */
    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(texts.length, btnTexts.length));
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlContainer = new LinearLayout(mContext);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundColor(Color.WHITE);
        int p = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        mTvTitle = new TextView(mContext);
        mTvTitle.setText("温馨提示");
        mTvTitle.setTextSize(18);
        mTvTitle.setPadding(p, p, p, p);
        mVDivider = new View(mContext);
        mVDivider.setBackgroundColor(Color.LTGRAY);
        mTvContent = new TextView(mContext);
        mTvContent.setPadding(p, p, p, p);
        mLlBtns = new LinearLayout(mContext);
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mVDivider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mLlContainer.addView(mTvContent);
        mLlContainer.addView(mLlBtns);
        setContentView(mLlContainer);
        setUiBeforShow();
    }

    public void setUiBeforShow() {
        mTvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        mVDivider.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        mTvContent.setText(content);
        for (int i = 0; i < btnNum; i++) {
            OnBtnClickL l = i < listeners.length ? listeners[i] : null;
            Button b = new Button(mContext);
            b.setText(btnTexts[i]);
            b.setOnClickListener(v -> {
                if (l == null) dismiss();
                else l.onBtnClick();
            });
            mLlBtns.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
