/*
 * Footer view with a progress bar and a hint text, switched between states by callbacks from
 * com.andview.refreshview.a.a_2. a() hides both, b() shows loading, c() shows the release hint,
 * a(boolean) shows a success or failure hint and d() a completion hint. Only b() shows the
 * progress bar. A loadEnabled flag is set through b(boolean), forced to true by b(), and read back
 * by e().
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import zixun.digu.ke.R;

public class CustomFoot extends LinearLayout implements com.andview.refreshview.a.a_2 {
    ProgressBar progressBar;
    TextView hintText;
    View contentView;
    private boolean loadEnabled = true;

    public CustomFoot(Context context) {
        super(context);
        initView(context);
    }

    public CustomFoot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, inflate attaches the layout to this view and returns it, so the
        // layout params set next apply to this footer itself.
        ViewGroup footerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_xrefreshview_foot, this);
        // The footer spans the full width and wraps its content in height.
        footerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.progress_foot);
        contentView = footerLayout.findViewById(R.id.xrefreshview_footer_content);
        hintText = (TextView) footerLayout.findViewById(R.id.tv_txt);
    }

    @Override
    public void a() {
        progressBar.setVisibility(GONE);
        hintText.setVisibility(GONE);
        hintText.setText(R.string.xrefreshview_footer_hint_click);
    }

    @Override
    public void b() {
        progressBar.setVisibility(VISIBLE);
        hintText.setVisibility(VISIBLE);
        hintText.setText("努力加载中...");
        // Entering the loading state turns loading back on, so a flag turned off by b(false) is
        // reset here.
        b(true);
    }

    @Override
    public void c() {
        progressBar.setVisibility(GONE);
        hintText.setText(R.string.xrefreshview_footer_hint_release);
        hintText.setVisibility(VISIBLE);
    }

    @Override
    public void a(boolean isSuccess) {
        // Example: a(true) shows the normal hint and a(false) the failure hint; in both cases the
        // progress bar is hidden.
        if (isSuccess) {
            hintText.setText(R.string.xrefreshview_footer_hint_normal);
        } else {
            hintText.setText(R.string.xrefreshview_footer_hint_fail);
        }
        progressBar.setVisibility(GONE);
        hintText.setVisibility(VISIBLE);
    }

    @Override
    public void d() {
        hintText.setText(R.string.xrefreshview_footer_hint_complete);
        hintText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void b(boolean hasMoreData) {
        if (hasMoreData == loadEnabled) {
            return;
        }
        loadEnabled = hasMoreData;
    }

    @Override
    public int getFooterHeight() {
        // Reports the last measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }


    @Override
    public boolean e() {
        return loadEnabled;
    }

    @Override
    public void a(XRefreshView refreshView) {

    }
}
