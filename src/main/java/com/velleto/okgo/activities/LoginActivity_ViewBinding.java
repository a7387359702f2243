/*
 * Looks up the eight login views in the source and assigns them to the activity's package-visible
 * fields. ButterKnife's required lookup fails if a view is missing or has the wrong type. unbind
 * nulls the same fields and the target, so the activity no longer holds the views.
 */
package com.velleto.okgo.activities;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velleto.okgo.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The target is kept so unbind can clear its fields. Each description string only names the
   * field in lookup error messages.
   */
  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtUsername = finder.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvForgetPassword = finder.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    target.mBtnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvLaw = finder.findRequiredViewAsType(source, R.id.tv_law, "field 'mTvLaw'", TextView.class);
    target.mTvBeDriver = finder.findRequiredViewAsType(source, R.id.tv_be_driver, "field 'mTvBeDriver'", TextView.class);
    target.mIvAgree = finder.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    target.mTvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mTvLaw = null;
    target.mTvBeDriver = null;
    target.mIvAgree = null;
    target.mTvAgree = null;

    this.target = null;
  }
}
