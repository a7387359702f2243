/*
 * Looks up each drawer view in the source by its resource id and stores it in the matching field
 * of the target DrawerFragment, then sets those same fields back to null on unbind. The
 * constructor binds all sixteen fields in one pass, so the fragment's view fields are filled as
 * soon as the binding exists. unbind is the only way out, and it works once per binding.
 */
package com.velleto.okgo.fragments;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerFragment_ViewBinding<T extends DrawerFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; a null value marks the binding as already cleared,
   * which unbind checks.
   */
  protected T target;

  /**
   * The source is what the finder searches for each id; every lookup is required and typed, and
   * the quoted string names the field in the finder's error when a view is absent or of another
   * class.
   */
  public DrawerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mIvProfileImage = finder.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'mIvProfileImage'", CircleImageView.class);
    target.mTvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mBtnScoreSearch = finder.findRequiredViewAsType(source, R.id.btn_score_search, "field 'mBtnScoreSearch'", Button.class);
    target.mTvValueStar = finder.findRequiredViewAsType(source, R.id.tv_value_star, "field 'mTvValueStar'", TextView.class);
    target.mTvValueMyLog = finder.findRequiredViewAsType(source, R.id.tv_value_my_log, "field 'mTvValueMyLog'", TextView.class);
    target.mTvValueOkRate = finder.findRequiredViewAsType(source, R.id.tv_value_ok_rate, "field 'mTvValueOkRate'", TextView.class);
    target.mBtnWallet = finder.findRequiredViewAsType(source, R.id.btn_wallet, "field 'mBtnWallet'", LinearLayout.class);
    target.mBtnMessage = finder.findRequiredViewAsType(source, R.id.btn_message, "field 'mBtnMessage'", LinearLayout.class);
    target.mBtnCart = finder.findRequiredViewAsType(source, R.id.btn_cart, "field 'mBtnCart'", LinearLayout.class);
    target.mBtnReward = finder.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", LinearLayout.class);
    target.mBtnRecommend = finder.findRequiredViewAsType(source, R.id.btn_recommend, "field 'mBtnRecommend'", LinearLayout.class);
    // The same btn_reward id is also looked up by MainFragment_ViewBinding, but each binding
    // searches only its own source, so the two do not clash.
    target.mSwitchTts = finder.findRequiredViewAsType(source, R.id.switch_tts, "field 'mSwitchTts'", Switch.class);
    target.mBtnSetting = finder.findRequiredViewAsType(source, R.id.btn_setting, "field 'mBtnSetting'", LinearLayout.class);
    target.mTvTemp = finder.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
  }

  /**
   * Nulls the sixteen fields the constructor filled, in the same order, so the fragment stops
   * pointing at views after unbind.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mIvProfileImage = null;
    target.mTvUsername = null;
    target.mBtnScoreSearch = null;
    target.mTvValueStar = null;
    target.mTvValueMyLog = null;
    target.mTvValueOkRate = null;
    target.mBtnWallet = null;
    target.mBtnMessage = null;
    target.mBtnCart = null;
    target.mBtnReward = null;
    target.mBtnRecommend = null;
    target.mSwitchTts = null;
    target.mBtnSetting = null;
    target.mTvTemp = null;
    target.mTvCity = null;

    // Cleared last so any later unbind call hits the check above.
    this.target = null;
  }
}
