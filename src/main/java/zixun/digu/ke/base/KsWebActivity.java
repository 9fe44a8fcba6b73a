/*
 * Shows the URL from the "url" extra in a WebView with JavaScript on. It has no presenter of its
 * own.
 */
package zixun.digu.ke.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.R;

/**
 * A plain in-app web page (Q&A, the user agreement, message links): the page's title in the title
 * bar, links opened in the same view, back going back through the page's history first.
 */
public class KsWebActivity extends TopNewActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, KsWebActivity.class);
        // The same "url" key is read in initView, so both ends must change together.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_ks_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final TextView title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        // Pages that need JavaScript would not run without this; WebView starts with it off.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link taps in this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The title bar follows each page's title as it arrives, so it changes while the
                // user navigates.
                title.setText(pageTitle);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before initView has set the field.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because the page needs no presenter.
        return null;
    }
}
