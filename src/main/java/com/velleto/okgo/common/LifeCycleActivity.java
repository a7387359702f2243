/*
 * Base activity that logs create, resume, pause and destroy under the concrete subclass's name,
 * and tracks whether it is between onStart and onStop.
 */
package com.velleto.okgo.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velleto.okgo.utils.LogUtils;

/**
 * 记录生命周期的 Activity
 */
public class LifeCycleActivity extends AppCompatActivity {

    /**
     * getClass() gives the runtime subclass, so the logs name the actual screen.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.show(TAG, "onCreate");
    }

    private boolean isStarted;

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart, so isStarted() turns true only once start has completed.
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * 在 onStart 与 onStop 之间（可见）
     */
    protected boolean isStarted() {
        return isStarted;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.show(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.show(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.show(TAG, "onDestroy");
    }
}
