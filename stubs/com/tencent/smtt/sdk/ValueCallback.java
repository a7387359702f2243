// Stand-in for the web view SDK's ValueCallback (hands on to android.webkit.ValueCallback).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
