/*
 * Runs the invite screen: it shows the user's invite code and share reward taken from the
 * launching intent, a scrolling notice strip, a two-tab ranking list, a reward-rules dialog and a
 * share panel. It drives an InvitationPresenter made by createPresenter, and initView starts three
 * loads: ranking type 0, notices and the reward rule. The presenter answers through the
 * InvitationView callbacks loadDataSuccess, showRankingList, setAwardInfo and showShareInfo.
 * Sharing takes two steps: tapping a platform in ShareDialog requests the share config for that
 * channel, and the returned ShareInfo, tagged with the channel, goes out through either the system
 * share helper or the Umeng ShareAction.
 */
package zixun.digu.ke.main.personal.invitation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SystemShareUtils;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking;
import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking;
import zixun.digu.ke.wieght.CustomLinearLayoutManager;
import zixun.digu.ke.wieght.dialog.ShareDialog;

public class InvitationActivity extends TopNewActivity implements TabLayout.OnTabSelectedListener, InvitationView {
    /**
     * Tab order matters because the tab position is sent as the ranking type: position 0 asks for
     * type 0 (the profit list) and position 1 for type 1 (the apprentice list), as handled in
     * showRankingList.
     */
    private static final String[] TAB_TITLES = new String[]{"收益总榜", "我的好友"};
    private InvitationListAdapter rankingAdapter;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.image_null)
    ImageView image_null;
    @BindView(R.id.tv_txt_null)
    TextView tv_txt_null;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.rl_empty)
    RelativeLayout emptyview;

    /**
     * Invite code read from the "pcid" intent extra in initView, or 0 when the extra is absent. It
     * is shown in the header and copied to the clipboard as plain decimal text, so 10086 becomes
     * "10086".
     */
    private long pcId;
    /**
     * Stays null until loadRewardRule succeeds; until then tapping the award image opens no
     * dialog.
     */
    private AwardInfo awardInfo = null;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory for the presenter; every call site casts mPresenter to
     * InvitationPresenter, so a replacement must extend it.
     */
    protected InvitationPresenter newPresenter() {
        return new InvitationPresenter(this);
    }


    @Override
    public void loadDataSuccess(InviteInfo data) {
        InviteInfo inviteInfo = (InviteInfo) data;

        showMarquee(inviteInfo);

    }

    /**
     * One handler serves all five clickable views, and each tap arrives through the debounced
     * listeners set up in InvitationActivity_ViewBinding.
     */
    @OnClick({R.id.image_back, R.id.image_award, R.id.image_what, R.id.tv_invitation_code, R.id.image_share})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_award:
                showAwardDialog();
                break;
            case R.id.image_what:

                break;
            case R.id.tv_invitation_code:
                AppUtil.copyToClipboard(InvitationActivity.this, pcId + "");
                ToastUtil.showShort(InvitationActivity.this, "复制成功！");
                break;
            case R.id.image_share:
                // A new dialog is built on each tap; its platform buttons report to
                // shareClickListener, which starts the share config request.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setClickListener(shareClickListener);
                shareDialog.show();
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        pcId = getIntent().getLongExtra("pcid", 0);
        int shareGold = getIntent().getIntExtra("shareGold", 0);
        // %d accepts the long invite code; with no extras, both this line and the share reward
        // line show 0.
        tvInvitationCode.setText(String.format("我的邀请码  %d(点击可复制)", pcId));
        tvShow.setText(String.format("现在分享即可获得%d金币哦", shareGold));
        title.setText("邀请收徒");
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]));
        }
        rankingAdapter = new InvitationListAdapter();
        // The listener is registered only after the tabs exist, because adding the first tab
        // selects it without calling this listener. For that reason the first ranking request
        // (type 0) is made explicitly at the end of initView, together with the notice and
        // reward-rule loads.
        tabLayout.addOnTabSelectedListener(this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(rankingAdapter);
        mRecyclerView.setHasFixedSize(true);
        ((InvitationPresenter) mPresenter).loadRankingList(this, 0);

        ((InvitationPresenter) mPresenter).loadInviteInfo(this);

        ((InvitationPresenter) mPresenter).loadRewardRule(this);

    }


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets the Umeng SDK finish share flows that come back
        // through an activity result, so umShareListener receives its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void showAwardDialog() {
        // Award info arrives asynchronously from loadRewardRule; until it has arrived, or if that
        // request failed, the tap is ignored.
        if (awardInfo == null) {
            return;
        }
        String s = awardInfo.getContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_award, null);
        TextView tv_tile = (TextView) view.findViewById(R.id.tv_tile);
        // The content is HTML supplied by the server and is rendered with Html.fromHtml.
        tv_tile.setText(Html.fromHtml(s));
        Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show() because AlertDialog installs its own content when it
        // is first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    public void showMarquee(InviteInfo inviteInfo) {
        List<String> info = new ArrayList<>();
        // One marquee line per notice item, in the order the server sent them.
        for (InviteInfo.NoticeItem notice : inviteInfo.getNa()) {
            info.add(notice.getTitle());
        }
        marqueeView.a(info);
        marqueeView.startFlipping();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards against the field having been cleared by unbind.
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    ///分享操作
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the tapped platform button to a channel code: 1 for SHARE_MEDIA.WEIXIN_CIRCLE,
            // 2 for WEIXIN, 3 for QQ and 4 for QZONE. shareContent maps the same codes back to
            // SHARE_MEDIA. Any other view leaves 0, and no request is made.
            int shareType = 0;
            switch (view.getId()) {
                case R.id.fp_linear_sharetoWeixin:
                    shareType = 2;//SHARE_MEDIA.WEIXIN
                    break;
                case R.id.fp_linear_sharetoquan:
                    shareType = 1;//SHARE_MEDIA.WEIXIN_CIRCLE
                    break;
                case R.id.fp_linear_sharetoQQ:
                    shareType = 3; //SHARE_MEDIA.QQ
                    break;
                case R.id.fp_linear_sharetoQzone:
                    shareType = 4;//SHARE_MEDIA.QZONE;
                    break;
            }
            if (shareType > 0) {
                ((InvitationPresenter) mPresenter).loadShareInfo(InvitationActivity.this, shareType);
            }
        }
    };
    /**
     * Receives the outcome of the ShareAction calls in shareContent and shows a toast for success,
     * error or cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShort(InvitationActivity.this, "分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShort(InvitationActivity.this, "分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShort(InvitationActivity.this, "分享取消");

        }
    };

    @Override
    public void showShareInfo(ShareInfo info) {
        shareContent(info);
    }

    private void shareContent(ShareInfo item) {
        // When has_system is 1 the SDK is bypassed: the icon and content go to SystemShareUtils
        // aimed at a fixed package and activity, and no umShareListener callback follows.
        if (item.getHas_system() == 1) {
            SystemShareUtils shareUtils = new SystemShareUtils();
            shareUtils.shareinit(InvitationActivity.this, item.getIcon(), item.getContent());
            shareUtils.doshare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            return;
        }
        UMImage image = null;
        UMWeb web = null;
        // When has_image is 1 the icon is shared on its own; otherwise the share is a link built
        // from url and title, with the icon as its thumbnail.
        if (item.getHas_image() == 1) {
            image = new UMImage(InvitationActivity.this, item.getIcon());
        } else {
            image = new UMImage(InvitationActivity.this, item.getIcon());
            web = new UMWeb(item.getUrl());
            web.setTitle(item.getTitle());
            web.setThumb(image);
            // The content becomes the link description only for channels 2 and 3.
            if (item.getShareType() == 2 || item.getShareType() == 3) {
                web.setDescription(item.getContent());
            }
        }

        // Worked example: a QQ tap sets shareType 3, the presenter tags the ShareInfo with 3, and
        // case 3 picks SHARE_MEDIA.QQ; if has_image is 0, the link also carries the content as its
        // description. Any code outside 1–4 leaves media null.
        SHARE_MEDIA media = null;
        switch (item.getShareType()) {
                case 1:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
                case 2:
                media = SHARE_MEDIA.WEIXIN;
                break;
                case 3:
                    media = SHARE_MEDIA.QQ; break;
                case 4:
                media = SHARE_MEDIA.QZONE; break;
        }

        if (web != null || media == null) {
            new ShareAction(InvitationActivity.this).setPlatform(media).withMedia(web).setCallback(umShareListener).share();
        } else {
            new ShareAction(InvitationActivity.this).setPlatform(media).withMedia(image).setCallback(umShareListener).share();
        }


    }

    @Override
    public void showRankingList(int type, JsonObject data) {
        // Type 1 parses the apprentice list and type 0 the profit list; any other type changes
        // nothing. A null or empty list hides the RecyclerView and shows the empty view with a
        // picture specific to the type, while the adapter keeps its previous rows hidden.
        if (type == 1) {
            ApprenticeRanking apprenticeRanking = GsonUtil.GsonToBean(data.toString(), ApprenticeRanking.class);
            if (apprenticeRanking.getJa()!=null){
                if (apprenticeRanking.getJa().size() > 0) {
                    rankingAdapter.setApprentices(apprenticeRanking.getJa());
                    emptyview.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    tv_txt_null.setText("空空如也");
                    image_null.setBackgroundResource(R.drawable.me_friend_not);
                    emptyview.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }else {
                tv_txt_null.setText("空空如也");
                image_null.setBackgroundResource(R.drawable.me_friend_not);
                emptyview.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } else if (type == 0) {
            ProfitRanking profitRanking = GsonUtil.GsonToBean(data.toString(), ProfitRanking.class);
            if (profitRanking.getJa()!=null) {
                if (profitRanking.getJa().size() > 0) {
                    rankingAdapter.setProfits(profitRanking.getJa());
                    emptyview.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    tv_txt_null.setText("空空如也");
                    image_null.setBackgroundResource(R.drawable.me_money_not);
                    emptyview.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }else {
                tv_txt_null.setText("空空如也");
                image_null.setBackgroundResource(R.drawable.me_money_not);
                emptyview.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Called by the presenter once loadRewardRule succeeds; from then on, showAwardDialog can
     * open.
     */
    @Override
    public void setAwardInfo(AwardInfo info) {
        this.awardInfo = info;
    }

    /**
     * Each newly selected tab requests its ranking by position. Tapping the current tab again does
     * nothing, because onTabReselected is empty.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        ((InvitationPresenter) mPresenter).loadRankingList(this, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
