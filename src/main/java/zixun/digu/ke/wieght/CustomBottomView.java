/*
 * Footer view that inflates item_system_alert into itself and keeps a reference to its tip text.
 * Its callbacks only make that text visible and never hide it. A loading flag is set through
 * b(boolean) and read back by e(), and b() also sets it to true.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import zixun.digu.ke.R;

public class CustomBottomView extends LinearLayout implements com.andview.refreshview.a.a_2 {
    TextView tipText;
    private boolean loadingEnabled = true;

    public CustomBottomView(Context context) {
        super(context);
        initView(context);
    }

    public CustomBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookup searches its children.
        ViewGroup footerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_system_alert, this);
        tipText = (TextView) footerLayout.findViewById(R.id.tv_system_tishi_text);
    }

    @Override
    public void b() {
        tipText.setVisibility(VISIBLE);
        b(true);
    }

    @Override
    public void c() {
        tipText.setVisibility(VISIBLE);
    }

    @Override
    public void a(boolean isSuccess) {
        tipText.setVisibility(VISIBLE);
    }

    @Override
    public void d() {
        tipText.setVisibility(VISIBLE);
    }

    @Override
    public void a() {

    }


    @Override
    public void b(boolean hasMoreData) {
        if (hasMoreData == loadingEnabled) {
            return;
        }
        loadingEnabled = hasMoreData;
    }

    @Override
    public int getFooterHeight() {
        // This is the last measured height, so it is 0 before the first measure pass.
        return getMeasuredHeight();
    }


    @Override
    public boolean e() {
        return loadingEnabled;
    }

    @Override
    public void a(XRefreshView refreshView) {

    }
}
