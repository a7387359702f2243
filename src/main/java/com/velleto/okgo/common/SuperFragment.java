/*
 * Base fragment that keeps its context from onCreate and offers toast shortcuts that use it.
 */
package com.velleto.okgo.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;

import com.velleto.okgo.utils.ToastUtils;

public class SuperFragment extends LifeCycleFragment {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate runs, and both showToast methods pass this field.
        context = getContext();
    }

    // ------------------------- Show Toast -------------------------

    public void showToast(@IdRes int resId) {
        ToastUtils.showToast(context, resId);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(context, msg);
    }

}
