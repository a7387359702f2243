/*
 * Login screen that checks the username as it is typed and requires the agreement toggle to be
 * selected. On tap it validates the password, then runs the login request on an IO thread and
 * handles the results on the main thread. A successful result posts an OnLoginSuccess event
 * carrying the returned driver, and the screen finishes on completion. A failure re-enables the
 * button and shows the error message. init binds the views with ButterKnife, so it must run before
 * initListeners, which dereferences every bound field.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.application.PgyManager;
import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.events.OnLoginSuccess;
import com.velleto.okgo.common.SimpleTextWatcher;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.http.URL;
import com.velleto.okgo.utils.LogUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.WaitDialog;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends SuperActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_law)
    TextView mTvLaw;
    @BindView(R.id.tv_be_driver)
    TextView mTvBeDriver;
    @BindView(R.id.iv_agree)
    ImageView mIvAgree;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;

    private WaitDialog mWaitDialog;
    
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PgyManager.checkUpdate(this);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_login;
	}

	@Override
	protected void init() {
		ButterKnife.bind(this);
		mWaitDialog = new WaitDialog(context);
		// The agreement starts selected, so login works without first tapping the toggle.
		mIvAgree.setSelected(true);
	}

	@Override
	protected void initListeners() {
	    // Runs on every edit. A null result from validateUsername means the text is valid and
	    // enables login. Any error string recolors the text and disables the button.
	    mEtUsername.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String err = Driver.validateUsername(s.toString());
                if(err == null){
                    mEtUsername.setTextColor(getResources().getColor(R.color.login_et_text));
                    mBtnLogin.setEnabled(true);
                } else {
                    mEtUsername.setTextColor(getResources().getColor(R.color.login_et_text_err));
                    mBtnLogin.setEnabled(false);
                }
            }
        });
	    mBtnLogin.setOnClickListener(v ->{
	        // Login is refused with a toast asking the user to agree first while the toggle is
	        // unselected.
	        if(!mIvAgree.isSelected()){
                ToastUtils.showToast(context, "请先同意约定");
                return;
            }
            // Both fields are trimmed, so surrounding spaces never reach password validation or
            // the request.
            String username = mEtUsername.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            String errStr;
            // Same convention as the username check: a non-null return is the message to show, and
            // no request is sent.
            if( (errStr = Driver.validatePassword(password)) != null){
                ToastUtils.showToast(context, errStr);
                return;
            }
            // The button is disabled and the dialog shown before subscribing, so repeated taps
            // cannot start a second request while one is running.
            mBtnLogin.setEnabled(false);
            mWaitDialog.show();
            Http
                    .getInstance().login(username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(driver->{
                        LogUtils.show(TAG, "登录成功");
                        EventBus.getDefault().post(new OnLoginSuccess(driver));
                    }, e->{
                        LogUtils.show(TAG, "登录失败");
                        mBtnLogin.setEnabled(true);
                        mWaitDialog.dismiss();
                        ToastUtils.showToast(context, e.getMessage());
                    }, ()->{
                        mBtnLogin.setEnabled(true);
                        mWaitDialog.dismiss();
                        finish();
                    });
        });
		// Tapping the image or its label flips the same selected state that the login click
		// checks.
		mIvAgree.setOnClickListener(v ->{
		    mIvAgree.setSelected(!mIvAgree.isSelected());
        });
		mTvAgree.setOnClickListener(v ->{
		    mIvAgree.setSelected(!mIvAgree.isSelected());
        });
		// The forgotten-password, agreement and register links each open WebViewActivity with
		// their own URL.
		mTvForgetPassword.setOnClickListener(v ->{
		    WebViewActivity.start(context, URL.forget());
        });
		mTvLaw.setOnClickListener(v -> {
		    WebViewActivity.start(context, URL.login_agree());
        });
		mTvBeDriver.setOnClickListener(v ->{
		    WebViewActivity.start(context, URL.register());
        });
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	// Back sets the shared app.isExit flag, then the event still goes to the default
        	// handling below.
        	app.isExit = true;
            break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
