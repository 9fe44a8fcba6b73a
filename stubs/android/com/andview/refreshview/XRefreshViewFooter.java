// Stand-in for XRefreshView (not served): XRefreshViewFooter, the plain load-more footer (a spinner and a hint line).
package com.andview.refreshview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout implements com.andview.refreshview.a.a_2 {

    private final ProgressBar progressBar;
    private final TextView hintText;
    private boolean showing = true;

    /**
     * The spinner and hint are built in code with fixed texts here, where the library's footer
     * inflates them from a layout resource.
     */
    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintText.setPadding(padding / 2, 0, 0, 0);
        addView(hintText);
        a();
    }

    @Override
    public void a() {
        progressBar.setVisibility(GONE);
        hintText.setText("上拉加载更多");
    }

    @Override
    public void b() {
        progressBar.setVisibility(VISIBLE);
        hintText.setText("正在加载...");
        b(true);
    }

    @Override
    public void c() {
        progressBar.setVisibility(GONE);
        hintText.setText("松开加载更多");
    }

    @Override
    public void a(boolean success) {
        progressBar.setVisibility(GONE);
        hintText.setText(success ? "上拉加载更多" : "加载失败");
    }

    @Override
    public void d() {
        progressBar.setVisibility(GONE);
        hintText.setText("没有更多了");
    }

    @Override
    public void b(boolean show) {
        showing = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean e() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void a(XRefreshView refreshView) {
        // The stand-in XRefreshView loads more when its list is scrolled to the end and never
        // asks for a tap on the footer, so there is nothing to set up here.
    }
}
