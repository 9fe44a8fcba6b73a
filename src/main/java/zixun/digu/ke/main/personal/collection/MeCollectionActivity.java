/*
 * Hosts the "My collection" screen, which has a title, a back button that finishes the activity
 * and a ViewPager with two tabs. initView fills the pager with CollectionFragment for articles and
 * CollectionFragment2 for videos, in the order of tabTitles, and links the TabLayout to the pager.
 * Activity results are passed on to UMShareAPI after the base handling.
 */
package zixun.digu.ke.main.personal.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.R;
import com.umeng.socialize.UMShareAPI;
import com.quadario.common.mvpBase.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.adapter.FragmentTabAdapter;

/**
 * 我的收藏
 */
public class MeCollectionActivity extends TopNewActivity {

    /**
     * This id comes from the imported com.airbnb.lottie.R, while the other ids here use the app's
     * own R class.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(zixun.digu.ke.R.id.tbTitle)
    TabLayout tbTitle;
    @BindView(zixun.digu.ke.R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;
    /**
     * Tab labels "Articles" then "Videos"; their order must match the order of the fragments list
     * built in initView.
     */
    private static final String[] tabTitles = {"文章", "视频"};


    @OnClick({zixun.digu.ke.R.id.img_left})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case zixun.digu.ke.R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected int getlayoutXml() {
        return zixun.digu.ke.R.layout.activity_me_collection;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {


        title.setText("我的收藏");
        fragments = new ArrayList<Fragment>();
        // Index 0 holds the articles list and index 1 the videos list, matching tabTitles.
        fragments.add(new CollectionFragment());
        fragments.add(new CollectionFragment2());
        // 创建适配器
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it runs after the
        // adapter is set.
        tbTitle.setupWithViewPager(viewpager);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the UMShareAPI instance for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
