/*
 * Full-screen guide that pages through the images from GuidePagerAdapter. Tapping the button on
 * the last page stores user type 0 in preferences, opens HomeActivity with type 0 and finishes, so
 * Back from the home screen does not return here. The ViewPager comes from the view binding, and
 * the screen uses no presenter.
 */
package zixun.digu.ke.main.loading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.SPUtil;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.HomeActivity;

public class GuideActivity extends TopNewActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPage;

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_guide;
    }

    /**
     * 进入全屏模式
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_FULLSCREEN is passed as both the value and the mask, so only that one window flag
        // changes, and it is set before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final GuidePagerAdapter guideAdapter = new GuidePagerAdapter(this);
        mViewPage.setAdapter(guideAdapter);
        guideAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored 0 is what WelcomeActivity.goHome reads back as userType_kzx on later
                // launches.
                SPUtil.getInstance(GuideActivity.this).putInt("userType_kzx", 0);
                HomeActivity.launch(GuideActivity.this,0);
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
