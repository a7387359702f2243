/*
 * Fills twenty-seven view fields of a MainFragment from the source and sets the same fields to
 * null on unbind. Every lookup in the constructor is required and typed, so a layout missing one
 * of these ids, or holding a view of another class at it, makes binding fail rather than leaving a
 * null field. Several fields expect classes from outside the framework: AutofitTextView,
 * SwipeMenuListView and the app's GoButton, so the view at that id must be of that class. After
 * unbind the instance keeps no target and cannot be used again.
 */
package com.velleto.okgo.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;
import com.velleto.okgo.widgets.GoButton;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import me.grantland.widget.AutofitTextView;

/**
 * Generic over T so that a MainFragment subclass can be bound through this same class.
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup below searches the source for one id and casts the view to the class given; the
   * quoted string names the field in the finder's error.
   */
  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPanelGo = finder.findRequiredViewAsType(source, R.id.panel_go, "field 'mPanelGo'", LinearLayout.class);
    target.mBtnDrawer = finder.findRequiredViewAsType(source, R.id.btn_drawer, "field 'mBtnDrawer'", ImageView.class);
    target.mBtnMore = finder.findRequiredViewAsType(source, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
    target.mTvOnline = finder.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mTvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", AutofitTextView.class);
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvOkRate = finder.findRequiredViewAsType(source, R.id.tv_ok_rate, "field 'mTvOkRate'", TextView.class);
    target.mBtnUpload = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'mBtnUpload'", ImageView.class);
    target.mLayoutGuideBar = finder.findRequiredViewAsType(source, R.id.layout_guide_bar, "field 'mLayoutGuideBar'", LinearLayout.class);
    target.mBtnGuide = finder.findRequiredViewAsType(source, R.id.btn_guide, "field 'mBtnGuide'", RelativeLayout.class);
    // Here btn_reward is expected to be a RelativeLayout, while the drawer binding takes the same
    // id as a LinearLayout; each binding searches only its own source.
    target.mBtnReward = finder.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", RelativeLayout.class);
    target.mBtnHotMap = finder.findRequiredViewAsType(source, R.id.btn_hot_map, "field 'mBtnHotMap'", RelativeLayout.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", SwipeMenuListView.class);
    target.mBtnMode = finder.findRequiredViewAsType(source, R.id.btn_mode, "field 'mBtnMode'", Button.class);
    // GoButton is the app's own widget, so the layout must declare that exact class at btn_go.
    target.mBtnGo = finder.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", GoButton.class);
    target.mBtnUngo = finder.findRequiredViewAsType(source, R.id.btn_ungo, "field 'mBtnUngo'", Button.class);
    target.mPanelMode = finder.findRequiredViewAsType(source, R.id.panel_mode, "field 'mPanelMode'", LinearLayout.class);
    target.mPanelModeDown = finder.findRequiredViewAsType(source, R.id.panel_mode_down, "field 'mPanelModeDown'", ImageView.class);
    target.mBtnModeRealTime = finder.findRequiredViewAsType(source, R.id.btn_mode_real_time, "field 'mBtnModeRealTime'", Button.class);
    target.mBtnModeReserve = finder.findRequiredViewAsType(source, R.id.btn_mode_reserve, "field 'mBtnModeReserve'", Button.class);
    target.mBtnModeAll = finder.findRequiredViewAsType(source, R.id.btn_mode_all, "field 'mBtnModeAll'", Button.class);
    target.mPanelMenu = finder.findRequiredViewAsType(source, R.id.panel_menu, "field 'mPanelMenu'", RelativeLayout.class);
    target.mBtnMoreService = finder.findRequiredViewAsType(source, R.id.btn_more_service, "field 'mBtnMoreService'", LinearLayout.class);
    target.mBtnMoreRecommend = finder.findRequiredViewAsType(source, R.id.btn_more_recommend, "field 'mBtnMoreRecommend'", LinearLayout.class);
    target.mBtnMoreTask = finder.findRequiredViewAsType(source, R.id.btn_more_task, "field 'mBtnMoreTask'", LinearLayout.class);
    target.mBtnMoreSign = finder.findRequiredViewAsType(source, R.id.btn_more_sign, "field 'mBtnMoreSign'", LinearLayout.class);
    target.mBtnMoreReward = finder.findRequiredViewAsType(source, R.id.btn_more_reward, "field 'mBtnMoreReward'", LinearLayout.class);
  }

  /**
   * Nulls the same twenty-seven fields the constructor set, so the fragment drops its references
   * to the views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind sees the cleared target and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPanelGo = null;
    target.mBtnDrawer = null;
    target.mBtnMore = null;
    target.mTvOnline = null;
    target.mTvOrder = null;
    target.mTvMoney = null;
    target.mTvOkRate = null;
    target.mBtnUpload = null;
    target.mLayoutGuideBar = null;
    target.mBtnGuide = null;
    target.mBtnReward = null;
    target.mBtnHotMap = null;
    target.mListView = null;
    target.mBtnMode = null;
    target.mBtnGo = null;
    target.mBtnUngo = null;
    target.mPanelMode = null;
    target.mPanelModeDown = null;
    target.mBtnModeRealTime = null;
    target.mBtnModeReserve = null;
    target.mBtnModeAll = null;
    target.mPanelMenu = null;
    target.mBtnMoreService = null;
    target.mBtnMoreRecommend = null;
    target.mBtnMoreTask = null;
    target.mBtnMoreSign = null;
    target.mBtnMoreReward = null;

    // Set last so that only a complete unbind marks the binding as cleared for the check above.
    this.target = null;
  }
}
