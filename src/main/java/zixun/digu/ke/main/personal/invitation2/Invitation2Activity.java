/*
 * Runs the invite-friends screen. It reads the user's invite code from the launching Intent, shows
 * it in a row that copies it when tapped, and pages between an earnings ranking and a friends list
 * inside an outer scroll view. The outer view's scrolling is switched on or off depending on where
 * the tab strip sits. InvitationPresenter supplies the notice list, which becomes marquee text,
 * and share settings, which arrive through showShareInfo and are acted on by share2. share2
 * chooses between a ShareHelper URL share, a clipboard copy and a Umeng ShareAction that reports
 * through shareListener. Views are looked up once and then kept in viewCache by getViewCached.
 */
package zixun.digu.ke.main.personal.invitation2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ScreenUtils;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.ShareHelper;
import zixun.digu.ke.main.personal.invitation.InviteInfo;
import zixun.digu.ke.main.personal.invitation2.b.InviteCodeDialog;
import zixun.digu.ke.main.personal.invitation2.a.RankingListFragment;
import zixun.digu.ke.main.personal.invitation2.mass.MassTextingActivity;
import zixun.digu.ke.main.personal.invitation2.profit.RankingPageFragment;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitActivity;
import zixun.digu.ke.wieght.JudgeNestedScrollView;
import zixun.digu.ke.wieght.popup.ShareAdapter;
import zixun.digu.ke.wieght.popup.ShareSheetDialog;

/**
 * 邀请收徒号
 */
public final class Invitation2Activity extends TopNewActivity<InvitationPresenter> implements InvitationView {
    /**
     * Holds newIntent, which builds the Intent that initView reads.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The same array labels the tabs and supplies the adapter's page titles. Its order must match
     * the order in which initView adds fragments: ranking first, friends second.
     */
    private final String[] tabTitles = new String[] {"收益总榜", "我的好友"};
    /**
     * Filled once in initView. The adapter keeps this same list as its page source.
     */
    private final ArrayList<Fragment> fragments = new ArrayList();
    private InvitationPagerAdapter pagerAdapter;
    private RankingListFragment friendsFragment;
    private RankingPageFragment rankFragment;
    private ShareSheetDialog sharePopup;
    /**
     * Empty until initView replaces it with the Intent extra. The copy row displays and copies it,
     * and InviteCodeDialog receives it.
     */
    private String inviteCode = "";
    /**
     * Created at the start of initView; share2 uses it for system and type 1 or 2 shares.
     */
    private ShareHelper shareHelper;
    //友盟分享回调
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Intrinsics.checkParameterIsNotNull(share_media, "share_media");
            ToastUtil.showShort(Invitation2Activity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(share_media, "share_media");
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            ToastUtil.showShort(Invitation2Activity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Intrinsics.checkParameterIsNotNull(share_media, "share_media");
            ToastUtil.showShort(Invitation2Activity.this, "分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };


    @Override
    public InvitationPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(InviteInfo result) {
        showMarqueeData(result);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        shareHelper = new ShareHelper();
        // Required extra. The check on the next line throws if the launcher did not supply
        // inviteCode, so start this screen through Companion.newIntent.
        String str = getIntent().getStringExtra("inviteCode");
        Intrinsics.checkExpressionValueIsNotNull(str, "intent.getStringExtra(INTENT_PCID_FLAG)");
        inviteCode = str;
        getIntent().getIntExtra("shareGold", 0); //红包，未使用
        ((TextView) getViewCached(R.id.tv_invitation_code)).setText("复制邀请码  " + inviteCode);


        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("邀请收徒");
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener((v) -> {
            onBackPressed();
        });
        ((TextView) getViewCached(R.id.titleorimge_right)).setVisibility(View.VISIBLE);
        ((TextView) getViewCached(R.id.titleorimge_right)).setText("奖励规则");
        ((TextView) getViewCached(R.id.titleorimge_right)).setOnClickListener((v) -> {
            // Reuses GetKitActivity as the rules page, passing a title and a drawable resource id
            // under the keys shown here.
            Intent intent = new Intent(Invitation2Activity.this, GetKitActivity.class);
            intent.putExtra("activity:title", "奖励规则");
            intent.putExtra("activity:image:res_id", R.drawable.me_money_special);
            startActivity(intent);
        });

        // Adds one tab per entry in tabTitles, in array order.
        for (String str_title:tabTitles) {
            ((TabLayout) getViewCached(R.id.tb_title)).addTab(((TabLayout) getViewCached(R.id.tb_title)).newTab().setText(str_title));
        }
        // Posted so that it runs after layout, when titleBar and tb_title report real heights;
        // read before layout, those heights would be zero.
        getViewCached(R.id.titleBar).post(new Runnable() {
            @Override
            public final void run() {
                int screenHeight = ScreenUtils.getScreenHeight(Invitation2Activity.this);
                int statusBarHeight = ScreenUtils.getStatusBarHeight(Invitation2Activity.this);
                ViewPager viewPager = (ViewPager) getViewCached(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                android.view.ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                View titleBar = getViewCached(R.id.titleBar);
                Intrinsics.checkExpressionValueIsNotNull(titleBar, "titleBar");
                int titleBarHeight = titleBar.getHeight();
                TabLayout tb_title = (TabLayout) getViewCached(R.id.tb_title);
                Intrinsics.checkExpressionValueIsNotNull(tb_title, "tb_title");
                // Makes the pager fill the screen below the status bar, title bar and tab strip,
                // plus one pixel. Example: screen 1920, status bar 60, title bar 144, tab strip
                // 120 gives 1920 - 60 - 144 - 120 + 1 = 1597.
                layoutParams.height = screenHeight - statusBarHeight - titleBarHeight - tb_title.getHeight() + 1;
                viewPager = (ViewPager) getViewCached(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                viewPager.setLayoutParams(layoutParams);
            }
        });
        ((TabLayout) getViewCached(R.id.tb_title)).setupWithViewPager((ViewPager) getViewCached(R.id.viewPager));
        // Both fragments are created here, just before they are added, so the null checks that
        // follow cannot fire.
        friendsFragment = new RankingListFragment();
        rankFragment = new RankingPageFragment();
        RankingPageFragment rankPage = rankFragment;
        if (rankPage == null) {
            Intrinsics.throwNpe();
        }

        fragments.add(rankPage);
        RankingListFragment friendsPage = friendsFragment;
        if (friendsPage == null) {
            Intrinsics.throwNpe();
        }

        fragments.add(friendsPage);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The adapter gets the same fragments list and tabTitles array, so page i shows
        // fragments.get(i) under tabTitles[i].
        pagerAdapter = new InvitationPagerAdapter(fragments, tabTitles, supportFragmentManager);
        ViewPager viewPager = (ViewPager) getViewCached(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter(pagerAdapter);
        bindClickListeners();
        ((JudgeNestedScrollView) getViewCached(R.id.scrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                LogUtil.e("onScrollChange : v:" + v + ", scrollX:" + scrollX + ", scrollY:" + scrollY + ", oldScrollX:" + oldScrollX + ", oldScrollY:" + oldScrollY);
                int[] locations = new int[2];
                ((TabLayout) getViewCached(R.id.tb_title)).getLocationOnScreen(locations);
                // Screen Y of the tab strip. The switch point is the title bar height plus the
                // status bar height. Example: with a 144 title bar and a 60 status bar, top 200
                // calls setNeedScroll(false) and top 204 calls setNeedScroll(true).
                int top = locations[1];
                View titleBar = getViewCached(R.id.titleBar);
                Intrinsics.checkExpressionValueIsNotNull(titleBar, "titleBar");
                if (top < titleBar.getHeight() + ScreenUtils.getStatusBarHeight(Invitation2Activity.this)) {
                    //可以让 recycleview 滚动
                    ((JudgeNestedScrollView) getViewCached(R.id.scrollView)).setNeedScroll(false);
                } else {
                    //让 recycleview 不滚动
                    ((JudgeNestedScrollView) getViewCached(R.id.scrollView)).setNeedScroll(true);
                }

            }
        });
        // The notice request is started last, after every view and listener has been set up.
        mPresenter.loadInviteInfo(this);


    }


    /**
     * Sets up four tap targets: the share image opens the share sheet, the code row copies
     * inviteCode, tv_wechatCliceShare asks for share settings of type 1, and tv_codeinvitation
     * opens CodeInvitationActivity.
     */
    private final void bindClickListeners() {
        ((ImageView) getViewCached(R.id.image_st)).setOnClickListener((v) -> {
            showSharePopup();
        });
        ((TextView) getViewCached(R.id.tv_invitation_code)).setOnClickListener((v) -> {

            AppUtil.copyToClipboard(Invitation2Activity.this, "" + inviteCode.toString());
            ToastUtil.showShort(Invitation2Activity.this, "复制成功！");

        });
        ((TextView) getViewCached(R.id.tv_wechatCliceShare)).setOnClickListener((v) -> {
            InvitationPresenter presenter = mPresenter;
            if (presenter != null) {
                presenter.loadShareInfo(Invitation2Activity.this, 1);
            }

        });
        ((TextView) getViewCached(R.id.tv_codeinvitation)).setOnClickListener((v) -> {
            startActivity(new Intent(Invitation2Activity.this, CodeInvitationActivity.class));
        });
    }

    /**
     * Builds a new ShareSheetDialog on every call, does nothing while the activity is finishing,
     * and shows the dialog for its own default type.
     */
    private final void showSharePopup() {
        if (!isFinishing()) {
            sharePopup = new ShareSheetDialog(Invitation2Activity.this, new ShareAdapter.OnShareClickListener() {
                @Override
                public void onShareClick(int type, View view) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    // Converts the sheet's item number into the share type sent to the server.
                    // Items 4 and 7 open a screen or dialog instead and leave shareType at 0, as
                    // does any unlisted number, so no request is sent for them. Example: item 1
                    // becomes type 2, and item 6 becomes type 13, the value share2 handles with a
                    // clipboard copy.
                    int shareType = 0;
                    switch (type) {
                        case 1:
                            shareType = 2;
                            break;
                        case 2:
                            shareType = 1;
                            break;
                        case 3:
                            shareType = 3;
                            break;
                        case 4:
                            startActivity(new Intent(Invitation2Activity.this, MassTextingActivity.class));
                            break;
                        case 5:
                            shareType = 4;
                            break;
                        case 6:
                            shareType = 13;
                            break;
                        case 7:
                            InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(Invitation2Activity.this, inviteCode);
                            inviteCodeDialog.show();
                            break;
                    }

                    // Only positive types are sent, and only while a presenter exists.
                    if (shareType > 0 && mPresenter != null) {
                        mPresenter.loadShareInfo(Invitation2Activity.this, shareType);
                    }

                }
            });
            sharePopup.showForType(sharePopup.getDefaultType());
        }

    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_invitation2;
    }

    protected InvitationPresenter newPresenter() {
        return new InvitationPresenter(this);
    }

    @Override
    public void showShareInfo(ShareInfo shareBean) {
        share2(shareBean);
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Collects each notice item's title in order, then loads the marquee and starts it flipping.
     * Nothing happens for a null item or once the activity is finishing. getNa must not return
     * null, because its iterator is used directly.
     */
    public void showMarqueeData(InviteInfo item) {
        if (item != null)
            if (isActive()) {
                List list = new ArrayList();
                Iterator na = item.getNa().iterator();

                while (na.hasNext()) {
                    InviteInfo.NoticeItem bean = (InviteInfo.NoticeItem) na.next();
                    Intrinsics.checkExpressionValueIsNotNull(bean, "bean");
                    list.add(bean.getTitle());
                }

                MarqueeView marqueeView = (MarqueeView) getViewCached(R.id.marqueeView);
                if (marqueeView != null)
                    marqueeView.a(list);

                marqueeView = (MarqueeView) getViewCached(R.id.marqueeView);
                if (marqueeView != null)
                    marqueeView.startFlipping();

            }
    }

    @Override
    protected void onStop() {
        // Stops the marquee flipping once the screen is no longer visible.
        super.onStop();
        MarqueeView marqueeView = (MarqueeView) getViewCached(R.id.marqueeView);
        if (marqueeView != null)
            marqueeView.stopFlipping();
    }

    /**
     * Public hook that sets the outer scroll view's scroll flag. Like scrollToTop below, it does
     * nothing once the activity is finishing.
     */
    public final void setNeedScroll(boolean needScroll) {
        if (isActive()) {
            ((JudgeNestedScrollView) getViewCached(R.id.scrollView)).setNeedScroll(needScroll);
        }
    }

    public final void scrollToTop() {
        if (isActive()) {
            ((JudgeNestedScrollView) getViewCached(R.id.scrollView)).scrollTo(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, so that share screens started through
        // ShareAction receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks a share route from the server's ShareInfo. If has_system is 1 or the type is 1 or 2,
     * it shares through ShareHelper.shareByUrl. Type 13 copies the content, a newline and the URL
     * to the clipboard. Any other type builds Umeng media and shares it on the platform chosen by
     * the switch below. A null bean is ignored.
     */
    private final void share2(ShareInfo bean) {
        if (bean != null ) {

            if ((bean.getHas_system() == 1) || (bean.getShareType() == 1) || (bean.getShareType() == 2)) {
                if (shareHelper != null) {
                    android.app.Activity activity = this;
                    String title = bean.getTitle();
                    // In this branch the title, content, icon and URL must all be non-null; each
                    // check throws otherwise.
                    Intrinsics.checkExpressionValueIsNotNull(title, "shareBean.title");
                    String content = bean.getContent();
                    Intrinsics.checkExpressionValueIsNotNull(content, "shareBean.content");
                    String icon = bean.getIcon();
                    Intrinsics.checkExpressionValueIsNotNull(icon, "shareBean.icon");
                    String url = bean.getUrl();
                    Intrinsics.checkExpressionValueIsNotNull(url, "shareBean.url");
                    // The sixth argument is 0 only for type 2. Type 1 gets 1, and so does a
                    // has_system share of, for example, type 3.
                    shareHelper.shareByUrl(activity, title, content, icon, url, bean.getShareType() == 2 ? 0 : 1, 0);
                }
            } else if (bean.getShareType() == 13) {
                AppUtil.copyToClipboard(this, bean.getContent() + " \n" + bean.getUrl());
                ToastUtil.showShort(this, "复制成功");
            } else {
                SHARE_MEDIA snm = null;
                UMImage imageMedia = null;
                UMWeb webMedia = null;
                // When has_image is 1, the icon is shared as a plain image. Otherwise the icon
                // becomes the thumbnail of a web link that carries the title, and types 2 and 3
                // also add the content as the link's description.
                if (bean.getHas_image() == 1) {
                    imageMedia = new UMImage(this, bean.getIcon());
                } else {
                    imageMedia = new UMImage(this, bean.getIcon());
                    webMedia = new UMWeb(bean.getUrl());
                    webMedia.setTitle(bean.getTitle());
                    webMedia.setThumb(imageMedia);
                    if ((bean.getShareType() == 2) || (bean.getShareType() == 3)) {
                        webMedia.setDescription(bean.getContent());
                    }
                }

                // Only types 1 to 4 choose a platform; any other type leaves snm null.
                switch (bean.getShareType()) {
                    case 1:
                        snm = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2:
                        snm = SHARE_MEDIA.WEIXIN;
                        break;
                    case 3:
                        snm = SHARE_MEDIA.QQ;
                        break;
                    case 4:
                        snm = SHARE_MEDIA.QZONE;
                }

                // The plain image is sent when no web link was built and a platform was chosen; in
                // every other case the web link is sent.
                if (webMedia == null && snm != null) {
                    (new ShareAction(this)).setPlatform(snm).withMedia(imageMedia).setCallback(shareListener).share();
                } else {

                    (new ShareAction(this)).setPlatform(snm).withMedia(webMedia).setCallback(shareListener).share();
                }

            }
        }
    }

    /**
     * Finds each id once with findViewById and returns it from viewCache after that; the map is
     * created on first use. A null lookup is stored as well, but get then returns null, so a
     * missing id is searched again on every call.
     */
    public View getViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    private HashMap viewCache;


    public static final class Companion {
        /**
         * Builds the Intent that initView expects: inviteCode under "inviteCode", which must not
         * be null, and shareGold under "shareGold".
         */
        public final Intent newIntent(Activity activity, String inviteCode, int shareGold) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(inviteCode, "pcid");
            Intent intent = new Intent();
            intent.setClass(activity, Invitation2Activity.class);
            intent.putExtra("inviteCode", inviteCode);
            intent.putExtra("shareGold", shareGold);
            return intent;
        }

        private Companion() {
        }

        /**
         * Called by the static Companion field; the marker argument is ignored and may be null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
