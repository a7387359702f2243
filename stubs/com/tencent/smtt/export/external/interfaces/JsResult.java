// Stand-in for the web view SDK's JsResult: the page's answer to a JS dialog (hands on to android.webkit.JsResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    /**
     * Only cancel() here; the SDK's JsResult also has confirm().
     */
    void cancel();
}
