/*
 * Base fragment that logs onCreate and onDestroy, using the concrete subclass's simple class name
 * as the tag.
 */
package com.velleto.okgo.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velleto.okgo.utils.LogUtils;

/**
 * 记录生命周期的 Fragment
 */
public class LifeCycleFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.show(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.show(TAG, "onDestroy");
    }
}
