/*
 * Process-wide counter of online minutes driven by a main-thread Handler. startTimer posts the
 * first tick one minute later, and each tick increments the count, reports hours to the single
 * listener and reposts itself.
 */
package com.velleto.okgo.application;

import android.os.Handler;
import android.os.Looper;

/**
 * 在线时长计时，每分钟一次，在主线程回调
 */
public class OnlineTimer {
    private static final long MINUTE_ms = 60 * 1000;
    private static OnlineTimer mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mOnlineMinutes = 0;
    private boolean isStarted = false;
    private OnTimeChangedListener mOnTimeChangedListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mOnlineMinutes++;
            if (mOnTimeChangedListener != null) {
                mOnTimeChangedListener.onTimeChanged(getOnlinetime());
            }
            // Reposting after the callback keeps a one-minute cycle; for example, 90 ticks report
            // 1.5 hours.
            mHandler.postDelayed(this, MINUTE_ms);
        }
    };

    public static OnlineTimer getInstance() {
        if (mInstance == null) {
            mInstance = new OnlineTimer();
        }
        return mInstance;
    }

    /**
     * @return 在线小时数
     */
    public double getOnlinetime() {
        return mOnlineMinutes / 60.0;
    }

    public void startTimer() {
        // The flag stops a second start from posting another tick chain, which would count two
        // minutes per minute.
        if (!isStarted) {
            isStarted = true;
            mHandler.postDelayed(mTick, MINUTE_ms);
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mOnTimeChangedListener = listener;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(double onlineTime_h);
    }
}
