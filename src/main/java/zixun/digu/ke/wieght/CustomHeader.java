/*
 * Pull-to-refresh header whose states are driven by callbacks from com.andview.refreshview.a.b_2.
 * c() shows the pull hint with a still image, d() the release hint and e() starts the loading
 * animation. a(boolean) hides the image and hint and shows a result message, while a() and b()
 * hide and show the whole header. The result message depends on showRefreshHint, which callers set
 * through setIsshowRefreshHint.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.utils.LogUtil;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;

public class CustomHeader extends LinearLayout implements com.andview.refreshview.a.b_2 {
    ImageView loadingImage;
    TextView refreshText;
    TextView successText;
    private ViewGroup headerView;//整个头部的容器
    /**
     * Chooses between the recommendation texts and the plain success texts in a(boolean); a change
     * takes effect at the next result.
     */
    protected boolean showRefreshHint = true;

    public CustomHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setIsshowRefreshHint(boolean showRefreshHint){
        this.showRefreshHint = showRefreshHint;
    }

    private void initView(Context context) {
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_xrefreshview_header, this);
        loadingImage = (ImageView) findViewById(R.id.refresh_image);
        refreshText = (TextView) findViewById(R.id.refresh_txt);
        successText = (TextView) findViewById(R.id.refresh_success);
    }

    @Override
    public void c() {
        successText.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        refreshText.setVisibility(VISIBLE);
        // The still image replaces any animation set by e(), so each pull state begins from the
        // static drawable.
        loadingImage.setImageResource(R.drawable.home_loading1);
        refreshText.setText("下拉可以刷新...");
        refreshText.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void d() {
        refreshText.setText("松开即可刷新...");
    }

    @Override
    public void e() {
        // The cast needs refresh_loading to be an AnimationDrawable, and start runs the image
        // view's current drawable.
        loadingImage.setImageResource(R.drawable.refresh_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        refreshText.setText("正在刷新...");
    }

    @Override
    public void a(boolean isSuccess) {
        refreshText.setVisibility(GONE);
        // The stop call below casts the current drawable, so it relies on e() having set the
        // animated one since the last c(); the image is hidden first.
        loadingImage.setVisibility(GONE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        successText.setVisibility(VISIBLE);
        successText.setBackgroundColor(ContextCompat.getColor(refreshText.getContext(), R.color.color_EBFDE3));
        successText.setTextColor(ContextCompat.getColor(refreshText.getContext(), R.color.color_FF9933));
        // Fake bold thickens the text through the paint without needing a bold typeface.
        successText.getPaint().setFakeBoldText(true);
        // With the hint enabled, success shows the shared text from
        // TopNewActivity.recommendTip; a null there would show "null".
        if(showRefreshHint){
            successText.setText(isSuccess ? TopNewActivity.recommendTip : "推荐引擎暂无更新");
        }else{
            successText.setText(isSuccess ? "刷新成功" : "暂无更新");
        }

    }

    /**
     * 头部下拉移动回调，仅输出日志
     */
    @Override
    public void a(double pct, int moveYHeight, int headerHeight) {
        LogUtil.d("offsetY" + moveYHeight + "deltaY" + headerHeight);
    }

    @Override
    public void a() {
        // a() and b() switch the whole header between GONE and VISIBLE, not just its children.
        setVisibility(GONE);
    }


    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }


    @Override
    public int getHeaderHeight() {
        // Reports the last measured height, which is 0 before the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public void b() {
        setVisibility(VISIBLE);
    }
}
