// Stand-in for the web view SDK's WebChromeClient: title, JS alert and file chooser, handed on from android.webkit
// by WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    /**
     * Only the accept types here; the SDK's FileChooserParams also gives mode, title and
     * createIntent().
     */
    public interface FileChooserParams {
        String[] getAcceptTypes();
    }
}
