/*
 * A splash screen that opens MainActivity only after two steps have both finished: the background
 * parsing of the config together with TTS setup, and the end of the ad countdown, either by timer
 * or by the skip button. initAllOk counts these steps and may be called from either thread. A
 * second background thread initialises crash reporting and push, and start-up does not wait for
 * it.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.application.BaiduTTS;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.fragments.GuideFragment;
import com.velleto.okgo.utils.LogUtils;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.Bugly;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InitActivity extends SuperActivity {
    private static final String TAG = "InitActivity";
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.btn_jump)
    TextView mBtnJump;

    private Handler mHandler;

    private static final int TIME_AD_s = 3;
    private int mAdTime_s = TIME_AD_s;
    private String mAdFormat = "跳过%ds";
    /**
     * Ticks once a second. Starting from 3, the label reads 3, then 2, then 1; on the third tick
     * the count reaches 0, which counts one step and stops reposting.
     */
    private Runnable mAdTimer = new Runnable() {
        @Override
        public void run() {
            mAdTime_s--;
            if (mAdTime_s == 0) {
                initAllOk();
            } else {
                updateUI();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Number of finished start-up steps; the main page opens when it reaches two.
     */
    private int initCount = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, InitActivity.class);
        // With CLEAR_TOP, an existing instance on the stack has the activities above it removed
        // and then receives onNewIntent, which only logs here.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.show(TAG,"onNewIntent");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startAd uses mHandler, so it relies on init() having created it before this point.
        startInit();
        startAd();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_init2;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Created on the thread running init, so the countdown ticks run on that thread.
        mHandler = new Handler();
        mIvAd.setImageResource(R.mipmap.boot_bg);

        updateUI();
    }

    @Override
    protected void initListeners() {
        // Pressing skip ends the countdown, which counts as one finished step; pressing it again,
        // or after the timer has ended, counts nothing.
        mBtnJump.setOnClickListener(v -> {
            if (mAdTime_s > 0) {
                mAdTime_s = 0;
                mHandler.removeCallbacks(mAdTimer);
                initAllOk();
            }
        });
    }

    private void startGuidePage() {
        getSupportFragmentManager().beginTransaction().replace(R.id.guide_page, GuideFragment.newInstance()).commit();
    }

    private void startAd() {
        // A countdown that is already at zero or below counts its step at once instead of ticking.
        if(mAdTime_s<1){
            initAllOk();
        }else mHandler.postDelayed(mAdTimer, 1000);

    }

    private void updateUI() {
        mBtnJump.setText(String.format(mAdFormat, mAdTime_s));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFragment.OnGuideFinishEvent event) {
        startAd();
    }

    private void startInit() {
        initOnBackgroundNotToWait();
        initOnBackground();
    }

    /**
     * Synchronized because the background thread and the main thread both increment; the check for
     * exactly 2 fires once, and posting to the main looper keeps the screen switch on the UI
     * thread.
     */
    private synchronized void initAllOk() {
        initCount++;
        if (initCount == 2) new Handler(Looper.getMainLooper()).post(() -> onInitOk());
    }

    final void onInitOk() {
        MainActivity.start(context);
        // Finishing the splash means Back from the main page does not return to it.
        finish();
    }

    private void initOnBackground() {
        new Thread(() -> {
            /*parse data*/
            Config.init();//解析对象配置参数
            BaiduTTS.initTTS(getApplicationContext());  //初始化语音播报服务
            // This step counts only after both the config and TTS are ready.
            initAllOk();
        }).start();
    }

    /**
     * Nothing here calls initAllOk, so slow crash-reporting or push setup never delays the main
     * page.
     */
    private void initOnBackgroundNotToWait() {
        new Thread(() -> {
            /* Modules that do not affect the preloading */

            //Bugly 初始化
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            //个推初始化
            PushManager.getInstance().initialize(getApplicationContext());
        }).start();
    }

}
