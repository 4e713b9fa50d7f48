// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk): asked by WebView before a
// link is followed.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
