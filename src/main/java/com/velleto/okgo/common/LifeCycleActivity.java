package com.velleto.okgo.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velleto.okgo.utils.LogUtils;

/**
 * 记录生命周期的 Activity
 */
public class LifeCycleActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.show(TAG, "onCreate");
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
