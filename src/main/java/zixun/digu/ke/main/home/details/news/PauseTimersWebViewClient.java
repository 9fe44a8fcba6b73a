/*
 * Pauses the timers of all WebViews in the process whenever a page finishes loading, after the
 * default handling runs.
 */
package zixun.digu.ke.main.home.details.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PauseTimersWebViewClient extends WebViewClient {
    PauseTimersWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            view.pauseTimers();
        }
    }
}
