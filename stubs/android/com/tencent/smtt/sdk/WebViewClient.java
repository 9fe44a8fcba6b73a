// Stand-in for Tencent X5 (com.tencent.smtt.sdk, not served): page events of a WebView; the WebView
// hands android.webkit's events on to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Tencent X5's WebViewClient has further callbacks, such as onReceivedError; this stub has only
 * these three, so any other override will not compile against it.
 */
public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** Return true to keep the WebView from loading the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
