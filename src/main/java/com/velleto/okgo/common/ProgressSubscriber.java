/*
 * Rx subscriber that shows a wait dialog while a request runs. onStart opens the dialog when show
 * is true, and onError or onCompleted closes it. Subclasses supply onNext and must call
 * super.onError to keep the dismissal. Message and cancelable are read only when the dialog is
 * built, so set them before subscribing.
 */
package com.velleto.okgo.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.velleto.okgo.widgets.WaitDialog;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    protected Context context;

    private String message;
    /**
     * false skips the dialog in all three callbacks.
     */
    private boolean show = true;
    private boolean cancelable = true;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.show = showDialog;
    }

    // ------------------------- Dialog -------------------------

    private WaitDialog mWaitDialog;

    /**
     * Returns this so the setters can be chained before subscribe().
     */
    public ProgressSubscriber<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public ProgressSubscriber<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (show) {
            showProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (show) {
            dismissProgress();
        }
    }

    @Override
    public void onCompleted() {
        if (show){
            dismissProgress();
        }
    }

    private void showProgress() {
        // dismissProgress() nulls the field, so each new showing builds a fresh dialog with the
        // current message and cancelable values.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(context);
            if (!TextUtils.isEmpty(message)) {
                mWaitDialog.setMessage(message);
            }
            mWaitDialog.setCancelable(cancelable);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog ends the subscription, so no further onNext or
                    // onCompleted calls arrive for this request.
                    if (!isUnsubscribed()) {
                        unsubscribe();
                    }
                }
            });
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Public so callers can close the dialog early. A second call finds the field null and does
     * nothing.
     */
    public synchronized void dismissProgress() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

}
