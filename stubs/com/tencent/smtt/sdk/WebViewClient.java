// Stand-in for the web view SDK's WebViewClient: page events, handed on from android.webkit by WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * The SDK's WebViewClient has more callbacks, such as shouldOverrideUrlLoading.
 */
public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
