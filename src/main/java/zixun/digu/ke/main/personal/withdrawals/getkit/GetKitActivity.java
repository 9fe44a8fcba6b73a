/*
 * Shows a screen whose title and image can be set by launch extras, with a back control, and binds
 * an MVP presenter that reports into it. initView reads the extras and updates the views,
 * createPresenter builds a GetKitPresenter tied to this activity, and loadDataSuccess forwards
 * each result to showData.
 */
package zixun.digu.ke.main.personal.withdrawals.getkit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.mvpBase.BaseActivity;
import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.R;

public final class GetKitActivity extends BaseActivity implements GetKitView {
    public static final Companion Companion = new Companion();

    /**
     * Default title, kept unless the launch extra carries a non-empty one.
     */
    private String title = "获得锦囊";

    @Override
    @SuppressLint("SupportAnnotationUsage")
    protected void initView(Bundle savedInstanceState) {
        String intentTitle = getIntent().getStringExtra("activity:title");
        // 0 is both the default when the extra is absent and the value that keeps the layout's own
        // image.
        int intent_img = getIntent().getIntExtra("activity:image:res_id", 0);
        if (!TextUtils.isEmpty(intentTitle)) {
            title = intentTitle;
        }
        if (intent_img != 0) {

            ((ImageView)findViewById(R.id.image)).setImageResource(intent_img);
        }
        ((TextView)getWindow().getDecorView().findViewById(R.id.title)).setText(title);
        ((LinearLayout)getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(v->onBackPressed());
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_get_kit;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected GetKitPresenter newPresenter(){
        return new GetKitPresenter(this);
    }


    @Override
    public void loadDataSuccess(GetKitData o) {
        showData((GetKitData) o);
    }

    @Override
    public void loadDataFail(String error) {

    }


    @Override
    public boolean isActive() {
        // Reports the view as usable until finish() has been called.
        return !isFinishing();
    }

    public void showData(GetKitData data) {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
