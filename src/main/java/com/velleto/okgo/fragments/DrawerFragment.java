/*
 * Drives a side drawer that shows the logged-in driver's name, star level, order count and deal
 * rate. Its buttons open token-bearing web pages or activities, a switch toggles a text-to-speech
 * preference, and a label shows the current temperature for a stored city. onCreateView binds the
 * views, loads the stored driver, wires the listeners and fills the labels, and onViewCreated then
 * starts an asynchronous weather lookup. The fragment stays registered on the default EventBus
 * from onCreate to onDestroy, so an OnLoginSuccess event can replace mDriver and refresh the
 * labels. The listeners share mDriver, and a null value means logged out.
 */
package com.velleto.okgo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.velleto.okgo.R;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MessageListActivity;
import com.velleto.okgo.activities.SettingActivity;
import com.velleto.okgo.activities.WebViewActivity;
import com.velleto.okgo.application.Property;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.events.OnLoginSuccess;
import com.velleto.okgo.common.SuperFragment;
import com.velleto.okgo.modules.http.URL;
import com.velleto.okgo.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawerFragment extends SuperFragment {

    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.iv_profile_image)
    CircleImageView mIvProfileImage;
    @BindView(R.id.tv_username) TextView mTvUsername;
    @BindView(R.id.btn_score_search) Button mBtnScoreSearch;
    @BindView(R.id.tv_value_star) TextView mTvValueStar;
    @BindView(R.id.tv_value_my_log) TextView mTvValueMyLog;
    @BindView(R.id.tv_value_ok_rate) TextView mTvValueOkRate;
    @BindView(R.id.btn_wallet) LinearLayout mBtnWallet;
    @BindView(R.id.btn_message) LinearLayout mBtnMessage;
    @BindView(R.id.btn_cart) LinearLayout mBtnCart;
    @BindView(R.id.btn_reward) LinearLayout mBtnReward;
    @BindView(R.id.btn_recommend) LinearLayout mBtnRecommend;

    @BindView(R.id.switch_tts) Switch mSwitchTts;

    @BindView(R.id.btn_setting) LinearLayout mBtnSetting;

    @BindView(R.id.tv_city) TextView mTvCity;
    @BindView(R.id.tv_temp) TextView mTvTemp;
    /**
     * Loaded in init and replaced by onLoginSuccess; isLogin checks it for null before any click
     * handler reads its token.
     */
    private Driver mDriver;


    public static DrawerFragment newInstance() {
        DrawerFragment fragment = new DrawerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, matched by the unregister in
        // onDestroy, so login events still arrive while the view is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        ButterKnife.bind(this, view);

        // Returning true consumes every touch on the root layout, so taps on blank drawer space
        // are not delivered to views behind it.
        mRootView.setOnTouchListener((v, event) -> true);

        // init must run before updateView, because updateView reads the mDriver that init loads;
        // when mDriver is null the labels keep their layout defaults.
        init();
        initListeners();
        updateView();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // query city
        String city = SP.getInstance().getCity();
        if (city == null) {//假如没有获取定位城市信息，则默认设置城市为广州
            city = "广州市";
        }
        mTvCity.setText(city);
        // The result arrives in onWeatherLiveSearched; the forecast callback is left empty.
        WeatherSearchQuery query = new WeatherSearchQuery(city, 1);
        WeatherSearch search = new WeatherSearch(context);
        search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
                // Only code 1000 counts as success, and any other code is appended to the failure
                // toast. A success with no live result gets the plain failure toast.
                if(rCode == 1000){
                    if(result != null && result.getLiveResult() != null){
                        LocalWeatherLive live = result.getLiveResult();
                        // The raw temperature is inserted into the main_format_temp string
                        // resource.
                        mTvTemp.setText(context.getString(R.string.main_format_temp, live.getTemperature()));
                    }else{
                        ToastUtils.showToast(context, "获取天气失败");
                    }
                }else{
                    ToastUtils.showToast(context, "获取天气失败，code:"+rCode);
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        search.setQuery(query);
        // The search runs asynchronously, so the temperature label keeps its layout text until the
        // callback fires.
        search.searchWeatherAsyn();
    }

    private void init() {
        mDriver = Driver.getLoginDriver(context);

        // The switch is set before initListeners attaches its change listener, so this initial
        // setChecked does not write the preference back.
        mSwitchTts.setChecked(Property.isTTS(context));
    }

    private void initListeners() {
        mIvProfileImage.setOnClickListener((v) -> {
            if (isLogin()) {
                // isLogin runs before the URL is built, so mDriver.token is never read while
                // mDriver is null; the other guarded buttons follow the same pattern.
                WebViewActivity.start(context, URL.profile(mDriver.token));
            }
        });
        mTvUsername.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.profile(mDriver.token));
            }
        });
        mBtnScoreSearch.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.achievement(mDriver.token));
            }
        });
        mTvValueStar.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.profile_star(mDriver.token));
            }
        });
        mTvValueMyLog.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.travel(mDriver.token));
            }
        });
        mTvValueOkRate.setOnClickListener((v) -> {
            // no action
        });
        mBtnWallet.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.wallet(mDriver.token));
            }
        });
        mBtnMessage.setOnClickListener((v) -> {
            // The message list and settings open without a login check.
            MessageListActivity.start(context);
        });
        mBtnCart.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.mycar(mDriver.token));
            }
        });
        mBtnReward.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.activity(mDriver.token));
            }
        });
        mBtnRecommend.setOnClickListener((v) -> {
            if (isLogin()) {
                WebViewActivity.start(context, URL.generalization(mDriver.token));
            }
        });

        mSwitchTts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Every toggle is written straight to the stored preference, which init reads the next
            // time the view is created.
            Property.setTTS(context, isChecked);
        });

        // 设置
        mBtnSetting.setOnClickListener((v) -> {
            SettingActivity.start(context);
        });
    }

    /**
     * With no driver loaded it shows a toast, opens the login screen and returns false. A later
     * OnLoginSuccess sets mDriver, so the next click goes through.
     */
    private boolean isLogin() {
        if (mDriver == null) {
            ToastUtils.showToast(context, "未登录");
            LoginActivity.start(context);
            return  false;
        }
        return true;
    }

    private void updateView() {
        if (mDriver != null) {
            mTvUsername.setText(mDriver.name);
            mTvValueStar.setText(String.valueOf(mDriver.starlevel));
            mTvValueMyLog.setText(String.valueOf(mDriver.ordernum));
            // "%.1f%%" prints one decimal followed by a literal percent sign, so a dealrate of 92
            // is shown as "92.0%".
            mTvValueOkRate.setText(String.format("%.1f%%", mDriver.dealrate));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(OnLoginSuccess event) {
        mDriver = event.driver;
        updateView();
    }
}
