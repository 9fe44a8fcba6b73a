/*
 * Shows the home screen's channel tabs and pages, plus a countdown tied to two buttons in the host
 * activity. On setup it reads the locally stored channels and asks the presenter for the server
 * list. Once that request succeeds or fails, it builds one tab and one HomeContentFragment per
 * channel. Tab taps and page swipes drive each other through the listener methods, and
 * selectedIndex holds the current position. EventBus events switch or replace channels, update the
 * price banner or restart the countdown, and channel changes are then uploaded through the
 * presenter.
 */
package zixun.digu.ke.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.CategoryEntity;
import zixun.digu.ke.base.PresenterFragment;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.home.feed.HomeContentFragment;
import zixun.digu.ke.main.home.search2.Search2Activity;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.circularprogress.CircularMusicProgressBar;
import zixun.digu.ke.wieght.circularprogress.CircularProgressListener;

public class HomeFragment extends PresenterFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, HomeView, CircularProgressListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.barPriceText)
    TextView barPriceText;
    /**
     * Set by tab taps and by events 1 and 7; updateTabStyles and onRetry read it.
     */
    private int selectedIndex;// 选中的栏目状态
    /**
     * When true, the next onTabSelected call is ignored, and that call resets it to false either
     * way.
     */
    private boolean skipTabSelect;
    private TextView countdownText;
    /**
     * Remaining countdown in milliseconds; the running timer writes the time left back into it on
     * each tick.
     */
    private RedTimeBean countdownInfo;
    private CountDownTimer countDownTimer;
    /**
     * One page per channel, in the same order as channels; each adapter built in setupTabs holds
     * this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Nullable
    HomeTabAdapter adapter;
    List<CategoryEntity> channels;
    boolean loaded = false;

    @Override
    public int getlayoutXml() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void loadDataSuccess(List<CategoryEntity> object) {
        List<CategoryEntity> list = (List<CategoryEntity>) object;
        // The server list has arrived: replace the local channel contents and rebuild the tabs.
        updateChannels(list);
    }

    /**
     * Fragment的onAttach()方法是Fragment与Activity发生关联的时候调用，我们可以在onAttach(Context context)方法中对Activity进行判断
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host must be a HomeActivity, or this cast throws ClassCastException.
        // The countdown is read here so that initView can start it.
        countdownInfo = ((HomeActivity) context).getCountDownInfo();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops any playing video whenever the fragment is hidden.
            JZVideoPlayer.releaseAllVideos();
            LogUtil.d("不可见");
        } else {
            LogUtil.d("当前可见");
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // Tabs are not built here; they appear when the fetch calls back through loadDataSuccess
        // or loadDataFail.
        loadChannels(true);
        if (!TextUtils.isEmpty(HomeActivity.bannerPath))
            barPriceText.setText(HomeActivity.bannerPath);
        // The countdown text belongs to the activity's layout, not this fragment's.
        countdownText = getActivity().findViewById(R.id.barSubPriceText);
        // Null when the activity had no countdown; event 20 can start one later.
        if (countdownInfo != null) {
            startCountdown(countdownInfo);
            updateCountdownView(countdownInfo, 1);
        }
    }

    /**
     * 加载栏目数据
     */
    private void loadChannels(boolean roaming) {
        // Always loads the user's channels (flag true). The result is null if the presenter has no
        // model, and then updateChannels does nothing.
        channels = ((HomePresenter) mPresenter).loadLocalChannels(getActivity(), true);
        // true waits for the server before building tabs; false builds them from local data at
        // once.
        if (roaming)
            ((HomePresenter) mPresenter).fetchChannels(getActivity());
        else
            initTabs();
    }

    /**
     * 栏目初始化
     */
    private void initTabs() {
        setupTabs(0);
    }

    /**
     * 栏目初始化
     */
    private void setupTabs(int index) {
        // Rebuilds everything from channels. ViewPager clamps index to the page range, so an index
        // of 5 with three channels lands on page 2.
        fragments.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        tabLayout.removeAllTabs();
        // Tab i and fragment i both come from channel i, so tab positions and page positions
        // match.
        for (int i = 0; i < channels.size(); i++) {
            CategoryEntity channel = channels.get(i);
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(inflater, channel.getRemark())));
            fragments.add(HomeContentFragment.create(channel.getChannel(), channel.getCateName(), channel.getShortName()));
        }
        // A new adapter is created on every rebuild from the freshly filled fragment list.
        adapter = new HomeTabAdapter(getChildFragmentManager(), fragments, channels);
        viewPager.setAdapter(adapter);
        // Tabs and pages are kept in step by this fragment's own listeners (onTabSelected,
        // onPageSelected), so the custom tab views added above stay.
        viewPager.setCurrentItem(index, true);
    }

    /**
     * 创建tab样式
     */
    public View createTabView(LayoutInflater inflater, String str) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.layout_tablayout_title, null);
        TextView textView = view.findViewById(R.id.tab_item_text);
        textView.setText(str);
        return view;
    }

    /**
     * 之前选中的tab按钮，反正选中的状态。
     */
    private void updateTabStyles() {
        // Highlights the tab at selectedIndex (selected colour, bold, 16sp) and resets every other
        // tab to normal 14sp text; tabs without a custom view are skipped.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() != null) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_item_text);
                if (i == selectedIndex) {
                    // Selecting a tab that is already selected triggers onTabReselected, not
                    // onTabSelected, so this does not loop.
                    tab.select();
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_text_color_selected));
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tab_text_color));
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
    }

    @OnClick({2131231260, R.id.actionView})
    public void setOnclick(View view) {
        // Both bound views call this method; the view id decides the action.
        switch (view.getId()) {
            case 2131231260:
                Intent intent = new Intent();
                intent.setClass(getActivity(), Search2Activity.class);
                startActivity(intent);
                break;
            case R.id.actionView:
                // Invite info is requested only for a logged-in user.
                if (isLoggedIn()) {
                    ((HomeActivity) getActivity()).requestInviteInfo();
                }
                break;
        }
    }

    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public boolean isActive() {
        // Guards the async callbacks and timer ticks: false once the activity is gone or
        // finishing, or the fragment is no longer added.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * 修改栏目
     */
    public void updateChannels(List<CategoryEntity> channels) {
        // Copies into the existing list instead of swapping the reference, and is skipped when no
        // local list was loaded.
        if (this.channels != null) {
            this.channels.clear();
            this.channels.addAll(channels);
            initTabs();
        }
    }

    public void updateCountdownView(RedTimeBean countdownInfo, int status) {
        // Any positive time left shows the open button; zero or less shows the close button.
        if (countdownInfo.getSecondtime() > 0) {
            getActivity().findViewById(R.id.btn_redpacket_open).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.btn_redpacket_close).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.btn_redpacket_open).setVisibility(View.GONE);
            getActivity().findViewById(R.id.btn_redpacket_close).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 抛出接口失败回调
     */
    @Override
    public void loadDataFail(String msg) {
        // A failed fetch falls back to the locally loaded channels; with none, no tabs are built.
        if (channels != null && channels.size() > 0) {
            initTabs();
        }
    }

    @Override
    protected void receiveEvent(EventBusEvent event) {
        switch (event.getCode()) {
            case 1:// 切换栏目
                // The event data must be an Integer index, and the page switch then updates the
                // tab through onPageSelected.
                selectedIndex = (int) event.getData();
                viewPager.setCurrentItem(selectedIndex);
                ((HomePresenter) mPresenter).uploadChannels(getActivity());
                break;
            case 9:// 更新价格
                // Chooses the icon by HomeActivity.defaultTab: 0 shows none, 1 the fall icon, any
                // other value the rise icon.
                if (HomeActivity.defaultTab == 0) {
                    barPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (HomeActivity.defaultTab == 1) {
                    barPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_price_fall, 0);
                } else
                    barPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_price_up, 0);
                barPriceText.setText(HomeActivity.bannerPath);
                break;

            case 7:// 栏目修改
                // The data is a Map with an Integer under "index" and the new channel list under
                // "data". Unlike updateChannels, this replaces the list reference.
                Map params = (Map) event.getData();
                selectedIndex = (int) params.get("index");
                channels = (List<CategoryEntity>) params.get("data");
                setupTabs(selectedIndex);
                ((HomePresenter) mPresenter).uploadChannels(getActivity());
                break;
            case 20:// 红包倒计时
                countdownInfo = (RedTimeBean) event.getData();
                if (countDownTimer != null)
                    countDownTimer.cancel();
                startCountdown(countdownInfo);
                updateCountdownView(countdownInfo, 1);
                break;
        }
    }

    /**
     * 开启红包倒计时
     */
    private void startCountdown(RedTimeBean redTimeBean) {
        // A timer is started only while isActive() holds.
        if (!isActive()) return;
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Less than one second left starts nothing (for example 800 ms). This also ends the
        // restart from onFinish, which sets the time to 0.
        if (redTimeBean.getSecondtime() < 1000) return;
        // Example: 5000 ms ticks roughly once a second with about 5000, 4000 … ms left. Each tick
        // stores the value in countdownInfo and shows it formatted.
        countDownTimer = new CountDownTimer(redTimeBean.getSecondtime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isActive()) return;
                countdownInfo.setSecondtime(millisUntilFinished);
                if (countdownText != null)
                    countdownText.setText(SystemUtil.formatDurationMs(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (!isActive()) return;
                if (countdownInfo != null) {
                    countdownInfo.setSecondtime(0);
                    // With the time set to 0, startCountdown cancels the finished timer and
                    // returns early. The close button is then shown.
                    startCountdown(countdownInfo);
                    updateCountdownView(countdownInfo, 2);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (!skipTabSelect) {
            selectedIndex = tab.getPosition();
            updateTabStyles();// 改变标题状态
            // Moves the page; the resulting onPageSelected selects the same tab again.
            viewPager.setCurrentItem(selectedIndex);
        }
        skipTabSelect = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (isActive()) {
            // The page is already current here, so this call and the tab.select below settle
            // without starting another round.
            viewPager.setCurrentItem(position);
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // There is no adapter until the tabs are first built, so a retry does nothing before then.
        if (adapter == null) {
            return;
        }
        // The retry goes to the current channel's page, and only when that page is attached.
        Fragment f = adapter.getItem(selectedIndex);
        if (f instanceof HomeContentFragment && f.isAdded()) {
            ((HomeContentFragment) f).onRetry();
        }
    }

    @Override
    public void onProgressChanged(CircularMusicProgressBar progressBar, int progress, boolean fromUser) {
        LogUtil.d("onProgressChangedonProgressChanged: progress: " + progress + " / from user? " + fromUser);
    }

    @Override
    public void onClick(CircularMusicProgressBar progressBar) {
        LogUtil.d("onClickonClick");
        RedTimeBean info = countdownInfo;
    }

    @Override
    public void onLongPress(CircularMusicProgressBar progressBar) {
        LogUtil.d("onLongPressonLongPress");
    }
}
