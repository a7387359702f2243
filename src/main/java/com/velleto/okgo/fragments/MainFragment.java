/*
 * Runs the driver's main screen: today's order count, earnings and rate for the logged-in Driver,
 * a swipe-to-delete message list, the online-time label, and controls to start or stop taking
 * orders. Button taps go to MainPresenter (carGo, carBack, carBackOnGotOrder), and the public
 * methods such as onCarGoSuccess, onCarBackSuccess, showWaitDialog and onGotOrder update the
 * screen. EventBus delivers login and broadcast events only between onViewCreated and
 * onDestroyView. newInstance must set autoStartGo before onCreateView, because init reads it
 * there.
 */
package com.velleto.okgo.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.activities.ConfirmOrderActivity;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.WebViewActivity;
import com.velleto.okgo.adapters.MainMsgListAdapter;
import com.velleto.okgo.application.BaiduTTS;
import com.velleto.okgo.application.OnlineTimer;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.CarMode;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.OrderTask;
import com.velleto.okgo.beans.events.MainFragmentDrawerBtnClickedEvent;
import com.velleto.okgo.beans.events.OnLoginSuccess;
import com.velleto.okgo.beans.events.OnReceiveBroadcastEvent;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.common.SimpleAnimatorListener;
import com.velleto.okgo.common.SuperFragment;
import com.velleto.okgo.modules.http.URL;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.GoButton;
import com.velleto.okgo.widgets.WaitDialog;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends SuperFragment
{
    /**
     * Tag for the log line written when the online-time listener fails.
     */
    private static final String TAG = "MainFragment";

    // 创建后自动进入go模式
    private boolean autoStartGo;

    /**
     * ButterKnife fills all of these in onCreateView, so they are null before that and must not be
     * touched earlier.
     */
    @BindView(R.id.btn_drawer) ImageView mBtnDrawer;
    @BindView(R.id.btn_more) ImageView mBtnMore;
    @BindView(R.id.btn_upload) ImageView mBtnUpload;
    @BindView(R.id.btn_guide) RelativeLayout mBtnGuide;
    @BindView(R.id.btn_reward) RelativeLayout mBtnReward;
    @BindView(R.id.btn_hot_map) RelativeLayout mBtnHotMap;
    @BindView(R.id.btn_go) GoButton mBtnGo;
    @BindView(R.id.btn_ungo) Button mBtnUngo;
    @BindView(R.id.list_view) SwipeMenuListView mListView;
    @BindView(R.id.panel_go) LinearLayout mPanelGo;
    @BindView(R.id.panel_mode) LinearLayout mPanelMode;
    @BindView(R.id.btn_mode) Button mBtnMode;
    @BindView(R.id.tv_order) AutofitTextView mTvOrder;
    @BindView(R.id.tv_money) TextView mTvMoney;
    @BindView(R.id.tv_ok_rate) TextView mTvOkRate;
    @BindView(R.id.panel_menu) RelativeLayout mPanelMenu;
    @BindView(R.id.tv_online) TextView mTvOnline;

    @BindView(R.id.layout_guide_bar) LinearLayout mLayoutGuideBar;

    @BindView(R.id.btn_more_task) LinearLayout mBtnMoreTask;
    @BindView(R.id.btn_more_service) LinearLayout mBtnMoreService;
    @BindView(R.id.btn_more_sign) LinearLayout mBtnMoreSign;
    @BindView(R.id.btn_more_reward) LinearLayout mBtnMoreReward;
    @BindView(R.id.btn_more_recommend) LinearLayout mBtnMoreRecommend;

    @BindView(R.id.btn_mode_all) Button mBtnModeAll;
    @BindView(R.id.btn_mode_real_time) Button mBtnModeRealTime;
    @BindView(R.id.btn_mode_reserve) Button mBtnModeReserve;
    @BindView(R.id.panel_mode_down) ImageView mPanelModeDown;


    private Handler mHandler;

    /**
     * Created in init and dismissed in onDestroy, so methods called before init must check it for
     * null.
     */
    private WaitDialog mWaitDialog;

    /**
     * Built in init with this fragment; every go, back and order action passes through it.
     */
    private MainPresenter mMainPresenter;

    /**
     * These flags track whether each panel is showing, so the toggle buttons know which way to
     * switch; they change only in the open and close methods.
     */
    private boolean isModePanelShowing = false;
    private boolean isMenuPanelShowing = false;

    private float mOnlineTime_h = 0;

    /**
     * Null while no driver is logged in; the login-gated buttons read it at click time, so they
     * see a driver set later by onLoginSuccess.
     */
    private Driver mDriver;

    /**
     * Created in onCreateView; onStart and the broadcast handler both depend on it.
     */
    private MainMsgListAdapter mAdapter;

    /**
     * The flag is set on the field, not in the arguments Bundle, so a fragment the system
     * recreates through its no-argument constructor gets the default false.
     */
    public static MainFragment newInstance(boolean autoStartGo)
    {
        MainFragment fragment = new MainFragment();
        fragment.autoStartGo = autoStartGo;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Each start replaces the list with MessageModel's current main list. mAdapter already
        // exists here because onStart runs after onCreateView.
        List<Message> msgs = MessageModel.getInstance().getMainShowList();
        mAdapter.setItems(msgs);
    }

    @Override
    public void onDestroy()
    {
        if (mWaitDialog != null)
        {
            mWaitDialog.dismiss();
        }
        super.onDestroy();
    }

    // 滑动删除
    private SwipeMenuCreator mSwipeMenuCreator = menu -> {
        // Runs once per swipeable row and gives each row a single delete item. The width is 90 dp
        // converted to pixels with the current display metrics, so on a density-2.0 screen it is
        // 180 px. It uses context and getResources, so it only works while the fragment is
        // attached.
        SwipeMenuItem deleteItem = new SwipeMenuItem(context);
        // set item background
        deleteItem.setBackground(R.color.main_list_item_delete);
        // set item width
        deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);

        mListView.setMenuCreator(mSwipeMenuCreator);

        mAdapter = new MainMsgListAdapter(context);

        mListView.setAdapter(mAdapter);

        // init must run before updateView, because updateView shows the stats of the mDriver that
        // init loads; init also needs the buttons bound just above.
        init();

        initListeners();

        updateView();

        return view;
    }

    private void init()
    {
        // Returns null when no driver is stored; updateView and the gated buttons handle that
        // case.
        mDriver = Driver.getLoginDriver(context);

        mMainPresenter = new MainPresenter(this);

        // Each new view starts in real-time mode, overwriting the mode saved in SP.
        selectMode(mBtnModeRealTime, CarMode.REAL_TIME);

        mWaitDialog = new WaitDialog(context);

        // Starts taking orders as soon as the view is built, without waiting for the Go button.
        if (autoStartGo)
        {
            mMainPresenter.carGo(mDriver.token, null);
        }


    }

    private void initListeners()
    {
        // Only posts an event; whichever subscriber handles MainFragmentDrawerBtnClickedEvent
        // reacts to it.
        mBtnDrawer.setOnClickListener(view -> EventBus.getDefault().post(new MainFragmentDrawerBtnClickedEvent()));

        mBtnMore.setOnClickListener(view -> {
            LogUtils.show("更多菜单");
            if (isMenuPanelShowing)
            {
                closeMenuPanel();
            }
            else
            {
                openMenuPanel();
            }
        });

        // Tapping the panel's own area also closes it.
        mPanelMenu.setOnClickListener(view -> {
            closeMenuPanel();
        });

        // The selected state means collapsed: when selected, the guide bar, money and rate are
        // hidden, and each tap swaps both the visibility and the selection.
        mBtnUpload.setOnClickListener(view -> {

            if (mBtnUpload.isSelected())
            {
                // 打开面板
                mLayoutGuideBar.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvOkRate.setVisibility(View.VISIBLE);

                mBtnUpload.setSelected(false);
            }
            else
            {
                // 隐藏
                mLayoutGuideBar.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.GONE);
                mTvOkRate.setVisibility(View.GONE);

                mBtnUpload.setSelected(true);
            }
        });

        mBtnGuide.setOnClickListener(view -> {
            // The guide and the hot map (below) need no login. The hot map page is chosen by the
            // city stored in SP.
            WebViewActivity.start(context, URL.guide());
        });

        mBtnReward.setOnClickListener(view -> {
            if (mDriver == null)
            {
                ToastUtils.showToast(context, "未登录");
                LoginActivity.start(context);
            }
            else
            {
                WebViewActivity.start(context, URL.activity(mDriver.token));
            }
        });

        mBtnHotMap.setOnClickListener(view -> {
            WebViewActivity.start(context, URL.orderhotmap(SP.getInstance().getCity()));
        });

        mBtnGo.setOnClickListener(view -> {
            okgo();
        });

        // The Go and Stop buttons only change state in onCarBackSuccess and onCarGoSuccess, after
        // the presenter reports back.
        mBtnUngo.setOnClickListener(view -> {
            mMainPresenter.carBack();
        });

        mBtnMode.setOnClickListener(view -> {
            if (isModePanelShowing)
            {
                closeModePanel();
            }
            else
            {
                openModePanel();
            }

        });

        mBtnModeAll.setOnClickListener(view -> selectMode(mBtnModeAll, CarMode.ALL));
        mBtnModeRealTime.setOnClickListener(view -> selectMode(mBtnModeRealTime, CarMode.REAL_TIME));
        mBtnModeReserve.setOnClickListener(view -> selectMode(mBtnModeReserve, CarMode.BOOKING));

        mBtnMoreService.setOnClickListener(view -> {
            if (isLogin())
                WebViewActivity.start(context, URL.svcenter(mDriver.token));
        });

        mBtnMoreRecommend.setOnClickListener(view -> {
            if (isLogin())
                WebViewActivity.start(context, URL.generalization(mDriver.token));
        });

        mBtnMoreTask.setOnClickListener(view -> {
        });

        mBtnMoreSign.setOnClickListener(view -> {
            if (isLogin())
                WebViewActivity.start(context, URL.signgo(mDriver.token));
        });

        mBtnMoreReward.setOnClickListener(view -> {
            if (isLogin())
                WebViewActivity.start(context, URL.activity(mDriver.token));
        });


        // Deletes the stored message by id, then removes the row at the same adapter position so
        // the list and storage stay in step. In SwipeMenuListView, returning false lets the swipe
        // menu close.
        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            Message msg = mAdapter.getItem(position);
            MessageModel.getInstance().delete(msg.getId());
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
            return false;
        });
    }

    /**
     * Only the tapped mode button is selected; the mode is sent with the next order request.
     */
    private void selectMode(Button btn, @CarMode.Mode String mode)
    {
        // Exactly one of the three buttons ends up selected; for example, tapping Reserve
        // deselects All and Real-time.
        mBtnModeAll.setSelected(btn == mBtnModeAll);
        mBtnModeRealTime.setSelected(btn == mBtnModeRealTime);
        mBtnModeReserve.setSelected(btn == mBtnModeReserve);
        SP.getInstance().setMode(mode);
    }

    public void okgo()
    {
        // As the reward and "more" buttons do, this opens the login screen when no driver is
        // logged in.
        if (isLogin())
            mMainPresenter.carGo(mDriver.token, null);
    }

    /**
     * Shows the toast and opens the login screen as a side effect, so callers only check the
     * result and proceed when it is true.
     */
    private boolean isLogin()
    {
        if (mDriver == null)
        {
            ToastUtils.showToast(context, "未登录");
            LoginActivity.start(context);
            return false;
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        // The label is filled at once from the timer's current value; the listener below keeps it
        // up to date.
        OnlineTimer onlineTimer = OnlineTimer.getInstance();
        double onlinetime = onlineTimer.getOnlinetime();
        mTvOnline.setText(String.format(getString(R.string.main_format_online), onlinetime));

        // 更新在线时长
        onlineTimer.setOnTimeChangedListener(onlineTime -> {
            // getString needs the fragment attached, so any exception is logged instead of
            // reaching the timer.
            try
            {
                if (mTvOnline != null)
                    mTvOnline.setText(getString(R.string.main_format_online, onlineTime));
            }
            catch (Exception e)
            {
                LogUtils.show(TAG, e.getMessage());
            }
        });
        onlineTimer.startTimer();
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        // Clearing the listener stops the timer singleton from calling into this fragment and its
        // destroyed views.
        OnlineTimer.getInstance().setOnTimeChangedListener(null);
        super.onDestroyView();
    }

    private void updateView()
    {
        // With no driver the labels keep their layout text; onLoginSuccess calls this again once a
        // driver arrives.
        if (mDriver != null)
        {
            // 更新单数、金钱、核价率
            mTvOrder.setText(getString(R.string.main_format_order, mDriver.todayorder));
            mTvMoney.setText(getString(R.string.main_format_money, mDriver.todayamount));
            mTvOkRate.setText(getString(R.string.main_format_ok_rate, mDriver.todaydealrate));
        }
    }

    public void onCarGoSuccess()
    {
        // The shared app flag is true while taking orders and set back to false in
        // onCarBackSuccess.
        app.isUploadLocation = true;
        mBtnGo.setOnGo(true);
        mBtnUngo.setVisibility(View.VISIBLE);
        BaiduTTS.speak("接单啦");
    }

    /**
     * speak chooses whether the spoken stop announcement plays; the UI changes happen either way.
     */
    public void onCarBackSuccess(boolean speak)
    {
        app.isUploadLocation = false;
        mBtnGo.setOnGo(false);
        mBtnUngo.setVisibility(View.INVISIBLE);
        if (speak)
            BaiduTTS.speak("停止接单啦");
    }

    public void showWaitDialog()
    {
        // show and hide keep the same dialog for reuse; it is only dismissed in onDestroy.
        if (mWaitDialog != null)
            mWaitDialog.show();
    }

    public void hideWaitDialog()
    {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    public void openMenuPanel()
    {
        mPanelMenu.setVisibility(View.VISIBLE);
        isMenuPanelShowing = true;
    }

    public void closeMenuPanel()
    {
        mPanelMenu.setVisibility(View.GONE);
        isMenuPanelShowing = false;
    }

    /**
     * Hides Go and fades the mode panel in while the go panel fades out over 50 ms, then removes
     * the go panel from layout when the fade ends. The flag is set at once, not at the end, so a
     * second tap during the fade goes straight to closeModePanel.
     */
    public void openModePanel()
    {
        mBtnGo.setVisibility(View.INVISIBLE);
        mPanelMode.setVisibility(View.VISIBLE);
        mPanelModeDown.setVisibility(View.VISIBLE);
        mBtnMode.setText(getString(R.string.main_btn_mode_ok));

        ObjectAnimator
                a1 = ObjectAnimator.ofFloat(mPanelMode, View.ALPHA, 0, 1),
                a2 = ObjectAnimator.ofFloat(mPanelModeDown, View.ALPHA, 0, 1),
                a3 = ObjectAnimator.ofFloat(mPanelGo, View.ALPHA, 1, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2, a3);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(50).start();
        set.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                mPanelGo.setVisibility(View.GONE);
            }
        });
        isModePanelShowing = true;
    }

    public void closeModePanel()
    {
        // Views are made visible before the fade so the go panel can animate back in; the mode
        // views are removed only when the fade ends.
        mBtnGo.setVisibility(View.VISIBLE);
        mPanelGo.setVisibility(View.VISIBLE);
        mBtnMode.setText(getString(R.string.main_btn_mode));

        ObjectAnimator
                a1 = ObjectAnimator.ofFloat(mPanelMode, View.ALPHA, 1, 0),
                a2 = ObjectAnimator.ofFloat(mPanelModeDown, View.ALPHA, 1, 0),
                a3 = ObjectAnimator.ofFloat(mPanelGo, View.ALPHA, 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2, a3);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(50).start();
        set.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                mPanelModeDown.setVisibility(View.GONE);
                mPanelMode.setVisibility(View.GONE);
            }
        });
        isModePanelShowing = false;
    }

    public boolean isModePanelShowing()
    {
        return isModePanelShowing;
    }

    /**
     * First asks the presenter to stop taking orders, then brings this app's task to the front and
     * opens the order confirmation screen.
     */
    public void onGotOrder(OrderTask task)
    {
        mMainPresenter.carBackOnGotOrder();

        // 前台显示本app
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through up to 50 running tasks and moves the first one whose base activity belongs
        // to this package; if none matches, nothing is moved and the confirmation screen still
        // opens.
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo info : appTask)
        {
            String pkgName = info.baseActivity.getPackageName();
            if ("com.velleto.okgo".equals(pkgName))
            {
                am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }

        ConfirmOrderActivity.start(context, task.broadtext, task.order);
    }


    /**
     * Runs on the main thread; it replaces the cached driver and refreshes the stats, and the
     * gated buttons then use the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(OnLoginSuccess event)
    {
        mDriver = event.driver;
        updateView();
    }

    /**
     * Delivered on the main thread. A null message is ignored; otherwise it is read aloud if
     * flagged, then inserted at index 0 so the newest message shows first. The adapter check
     * covers events that arrive before onCreateView has built it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBroadcast(OnReceiveBroadcastEvent event)
    {
        Message msg = event.msg;
        if (msg != null)
        {
            if (msg.isAloud())
            {
                BaiduTTS.speak(msg.getContent());
            }

            if (mAdapter != null)
            {
                mAdapter.addItem(0, msg);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
