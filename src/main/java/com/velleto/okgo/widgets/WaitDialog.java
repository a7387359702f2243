/*
 * Shows a translucent, title-less waiting dialog with an optional message. The message may be set
 * before or after the view exists: setMessage stores it and applies it on the handler's thread,
 * and onCreate applies whatever was stored once the text view is found. Empty messages never
 * change the stored one.
 */
package com.velleto.okgo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.okgo.R;

/**
 * WaitDialog
 * 等待对话框
 */
public class WaitDialog extends Dialog {
    /**
     * The no-argument Handler binds to the looper of the thread constructing the dialog;
     * setMessage compares the calling thread against it.
     */
    private final Handler mHandler = new Handler();
    /**
     * 提示内容
     */
    private       String  mMessage;
    /**
     * Stays null until onCreate, so earlier messages are only stored and shown later.
     */
    private TextView mTvProgress = null;

    /**
     * One shared Runnable that reads mMessage when it runs, so several queued posts all show the
     * latest message.
     */
    private final Runnable mUpdateMessageUIAction = new Runnable() {
        @Override
        public void run() {
            updateMessageUI();
        }
    };

    private Context  context;

    public WaitDialog(@NonNull Context context, String msg, boolean canCancel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        mMessage = msg;
        setCancelable(canCancel);
    }

    public WaitDialog(@NonNull Context context) {
        this(context, null, true);
    }

    public WaitDialog(@NonNull Context context, boolean canCancel) {
        this(context, null, canCancel);
    }

    public WaitDialog(@NonNull Context context, String msg) {
        this(context, msg, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_dialog);
        mTvProgress = (TextView) findViewById(R.id.wait_tv);
        updateMessageUI();
    }

    public void setMessage(String msg) {
        // Null or empty input is ignored, keeping the previous message.
        if (!TextUtils.isEmpty(msg)) {
            mMessage = msg;
            if (Looper.myLooper() == mHandler.getLooper()) {
                updateMessageUI();
            } else {
                mHandler.post(mUpdateMessageUIAction);
            }
        }
    }

    private void updateMessageUI() {
        // Covers both calls before onCreate and a dialog created without any message.
        if (!TextUtils.isEmpty(mMessage) && mTvProgress != null) {
            mTvProgress.setVisibility(View.VISIBLE);
            mTvProgress.setText(mMessage);
        }
    }
}
