/*
 * Shows a web page in an X5 WebView, opened through start with the address in the "url" extra.
 * init reads that extra and wires up the JavaScript bridge and both clients, and onCreate then
 * loads the address. Page events drive the pull-to-refresh spinner, the toolbar title and the
 * dialogs. A page file input becomes a one-photo pick, which is compressed with Luban and handed
 * back through the callback kept in mFileValueCallback. The limits that onShowFileChooser parses
 * from the input's accept types must be set before onActivityResult compresses with them.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.utils.NetworkUtils;
import com.velleto.okgo.utils.ToastUtils;
import com.velleto.okgo.widgets.SimpleDialog;
import com.velleto.okgo.widgets.Toolbar;
import com.velleto.okgo.widgets.WaitDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPicker;
import me.shaohui.advancedluban.Luban;

/**
 * description: 封装X5内核 WebView
 */

public class WebViewActivity extends SuperActivity {

    /**
     * Checks connectivity first; with no network it only shows a toast and starts nothing.
     */
    public static void start(Context context, String url) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "当前网络不可用");
        } else {
            Intent starter = new Intent(context, WebViewActivity.class);
            starter.putExtra("url", url);
            context.startActivity(starter);
        }
    }

    private static final String TAG = "WebViewActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.web_view)
    WebView mWebView;

    private String mURL;//网址
    /**
     * Set when the first page finishes and never cleared in this class, so onPageStarted turns the
     * spinner on only for loads before that.
     */
    private boolean isPageFinished = false; //网页是否已经加载完毕

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mURL = getIntent().getStringExtra("url");
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new WebPlugin(), "WebPlugin");
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Pull-to-refresh starts disabled; in this class only setCanPullToRefresh can enable it.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        mToolbar.setOnToolbarClickListener(new Toolbar.SimpleOnToolbarClickListener() {
            @Override
            public void onReturnClicked(View v) {
                finish();
            }
        });

        // A pull reloads the current page; onPageFinished clears the spinner that the layout
        // shows.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mWebView.reload());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStatusBarColor();

        if (mURL != null) {
            if (!mURL.contains("://")) {
                mURL = "http://" + mURL;
            }
            mWebView.loadUrl(mURL);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the WebView cache and destroys the view before the superclass teardown runs.
        mWebView.clearCache(true);
        mWebView.destroy();
        super.onDestroy();
    }

    public void setCanPullToRefresh(boolean canRefresh) {
        mSwipeRefreshLayout.setEnabled(canRefresh);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is nothing
        // left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Limits the pick to a single photo, because onActivityResult reads only the first path.
     */
    private void startPhotoPick(){
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(this, 233);
    }

    /**
     * Compression limits filled by onShowFileChooser; they are kept across choosers, and all three
     * must be non-zero before a pick starts.
     */
    int mMaxSize, mMaxWidth, mMaxHeight;

    /**
     * Callback of the page's pending file input; each outcome below answers it with a file URI or
     * with null.
     */
    ValueCallback<Uri[]> mFileValueCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the picker's outcome: success compresses the photo, while failure and cancel
        // answer the page with null.
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> photos) {
                String photo = photos.get(0);

                WaitDialog dialog = new WaitDialog(context, "正在处理..", false);
                dialog.show();

                // Compression runs as an observable; both outcomes post back to the main looper
                // before using the callback and dismissing the wait dialog.
                Luban.get(context)
                        .load(new File(photo))
                        .setMaxSize(mMaxSize)
                        .setMaxHeight(mMaxHeight)
                        .setMaxWidth(mMaxWidth)
                        .putGear(4)
                        .asObservable()
                        .subscribe(file -> new Handler(Looper.getMainLooper()).post(() -> {
                                    mFileValueCallback.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                                    dialog.dismiss();
                                }),
                                err -> new Handler(Looper.getMainLooper()).post(() -> {
                                    err.printStackTrace();
                                    ToastUtils.showToast(context, "压缩图片出错，将上传原图");
                                    mFileValueCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(photo))});
                                    dialog.dismiss();
                                }));
            }

            @Override
            public void onPreviewBack(ArrayList<String> photos) {

            }

            @Override
            public void onPickFail(String error) {
                ToastUtils.showToast(context, "选择图片失败");
                mFileValueCallback.onReceiveValue(null);
            }

            @Override
            public void onPickCancle() {
                ToastUtils.showToast(context, "取消选择");
                mFileValueCallback.onReceiveValue(null);
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Avoids starting the spinner again when a pull-to-refresh already shows it or when
            // the first page has finished.
            if (!mSwipeRefreshLayout.isRefreshing() && !isPageFinished) {
                // 加载webview
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mSwipeRefreshLayout.setRefreshing(false);
            isPageFinished = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error description in a one-button dialog; the load is not retried.
            SimpleDialog dialog = new SimpleDialog(context);
            dialog.isTitleShow(false)
                    .content(description)
                    .btnNum(1)
                    .btnText("确定");
            dialog.show();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webview, String title) {
            // 获取web页面的title
            mToolbar.setTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SimpleDialog dialog = new SimpleDialog(context);
            dialog.isTitleShow(false)
                    .content(message)
                    .btnNum(1)
                    .btnText("确定");
            dialog.show();

            // The page's alert is answered at once as cancelled and true is returned, so the
            // native dialog replaces the default alert without waiting for its button.
            result.cancel();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            try{

                // Expects accept types such as "max_size/200,max_width/800,max_height/600". Only
                // entries containing "max_size" are split on commas and then on "/", which gives
                // mMaxSize 200, mMaxWidth 800 and mMaxHeight 600; other names are ignored.
                for(String p : fileChooserParams.getAcceptTypes()){
                    if(p.contains("max_size")){
                        String[] ss = p.split(",");
                        for(String s : ss){
                            String[] tmp = s.split("/");
                            if(tmp[0].equals("max_size")){ //判断属性名称匹配
                                mMaxSize = Integer.parseInt(tmp[1]);
                            }else if(tmp[0].equals("max_width")){
                                mMaxWidth = Integer.parseInt(tmp[1]);
                            }else if(tmp[0].equals("max_height")){
                                mMaxHeight = Integer.parseInt(tmp[1]);
                            }
                        }
                    }
                }

               // A limit still at 0 throws here, while a non-numeric value or a pair without "/"
               // throws in the loop above. In each case the page gets null and no picker opens.
               if(mMaxSize == 0 || mMaxWidth == 0 || mMaxHeight == 0){
                   throw new Exception();
               }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showToast(context, "解释<input type='file'/>图片参数出错");
                valueCallback.onReceiveValue(null);
                return true;
            }


            // The callback is stored only after the limits pass, so onActivityResult answers this
            // same input once the pick returns.
            mFileValueCallback = valueCallback;
            startPhotoPick();
            return true;
        }
    }

    private class WebPlugin {

        @JavascriptInterface
        public String test() {
            return "something";
        }

        @JavascriptInterface
        public void toast(String text) {
            ToastUtils.showToast(context, text);
        }

        @JavascriptInterface
        public void share(String text) {
            // Sends the text as plain text through a system share chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "分享"));
        }
    }
}
