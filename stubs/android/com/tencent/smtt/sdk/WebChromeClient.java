// Stand-in for Tencent X5 (com.tencent.smtt.sdk, not served): browser-chrome events of a WebView;
// the WebView hands android.webkit's events on to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
