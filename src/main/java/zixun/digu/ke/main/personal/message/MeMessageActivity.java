/*
 * Hosts the message center: a two-tab pager whose first page is NoticeFragment and second
 * PubFragment, plus a clear action in the title bar. Tapping the clear action opens a confirmation
 * dialog. Confirming sends status 3 through MeMessagePresenter, with the selected tab position as
 * the type. When that request succeeds and the view is still attached, the presenter calls
 * refreshPage with the same position, which reloads the matching fragment, and then
 * loadDataSuccess, which refreshes the pager adapter. The tab position doubles as the message
 * type, so the fragment order set in initView must stay notices first and announcements second.
 */
package zixun.digu.ke.main.personal.message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.adapter.FragmentTabAdapter;
import zixun.digu.ke.utils.DensityUtil;

/**
 * 消息中心
 */
public class MeMessageActivity extends TopNewActivity implements MeMessageView {


    @BindView(zixun.digu.ke.R.id.titleorimgeRight)
    TextView titleorimgeRight;
    @BindView(R.id.title)
    TextView title;
    @BindView(zixun.digu.ke.R.id.tb_title)
    TabLayout tbTitle;
    @BindView(zixun.digu.ke.R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab labels by position: index 0 labels the notice tab and index 1 the announcement tab,
     * matching the order in which the fragments are added.
     */
    private static final String[] TAB_TITLES = {"通知", "公告"};
    private List<Fragment> fragments;
    FragmentTabAdapter adapter;

    NoticeFragment noticeFragment;
    PubFragment pubFragment;

    @Override
    protected int getlayoutXml() {
        return zixun.digu.ke.R.layout.activtity_me_message;
    }

    @OnClick({zixun.digu.ke.R.id.back, zixun.digu.ke.R.id.titleorimgeRight})
    public void setOnClick(View view) {
        // Back closes the screen; the right title item asks for confirmation before anything is
        // cleared.
        switch (view.getId()) {
            case zixun.digu.ke.R.id.back:
                finish();
                break;
            case zixun.digu.ke.R.id.titleorimgeRight:
                showClearConfirm("确认清空记录吗?");
                break;
        }
    }

    protected MeMessagePresenter createPresenter() {
        return new MeMessagePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title.setText("消息中心");
        titleorimgeRight.setVisibility(View.VISIBLE);
        titleorimgeRight.setText("清空");

        fragments = new ArrayList<>();

        noticeFragment = new NoticeFragment();
        pubFragment = new PubFragment();

        fragments.add(noticeFragment);
        fragments.add(pubFragment);

        // The adapter gets the activity's fragment manager, the two fragments and the titles;
        // setupWithViewPager then builds one tab per adapter page.
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        viewpager.setAdapter(adapter);
        tbTitle.setupWithViewPager(viewpager);

    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void loadDataSuccess(Object data) {

        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPage(int type) {

        // Both fragments exist only after initView, so an earlier call does nothing. Type 0
        // reloads notices and any other value reloads announcements.
        if (noticeFragment != null && pubFragment != null) {

            if (type == 0) {
                noticeFragment.reload();
            } else {
                pubFragment.reload();
            }
        }


    }

    private void showClearConfirm(String text) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(
                zixun.digu.ke.R.layout.dialog_affirm, null);

        TextView title = view.findViewById(2131230805);
        title.setText(text);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(
                DensityUtil.dpToPx(this, 265), WindowManager.LayoutParams.WRAP_CONTENT);
        // Color value 0 is fully transparent, so inside the 265 dp wide window only the inflated
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setContentView(view);

        view.findViewById(2131230803).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Confirm sends pcid 0 and status 3 with the selected tab position as the type. For
        // example, position 1 clears announcements and later reloads PubFragment. The dialog
        // closes without waiting for the reply.
        view.findViewById(2131230804).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MeMessagePresenter) mPresenter).setMessageStatus(MeMessageActivity.this, 0, 3, tbTitle.getSelectedTabPosition());

                dialog.cancel();
            }
        });
    }
}
