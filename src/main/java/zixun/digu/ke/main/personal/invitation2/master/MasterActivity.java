/*
 * Shows the user's master and their own apprentice stats. initView sets the title and back button,
 * then asks MasterPresenter to load data, which comes back through showMasterInfo. showMasterInfo
 * fills a top section from the bean's exjo part and a bottom section from its jo part. Every
 * lookup there goes through getCachedView, which keeps findViewById results in a map. initView
 * casts the inherited mPresenter to MasterPresenter, so the base class must have built it through
 * createPresenter before initView runs.
 */
package zixun.digu.ke.main.personal.invitation2.master;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.mvpBase.BasePresenter;

import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.ImageLoadKt;

/**
 * Description: 我的师徒
 */
public final class MasterActivity extends TopNewActivity implements MasterView {


    /**
     * The cast of mPresenter in initView holds because newPresenter returns a MasterPresenter
     * bound to this view.
     */
    @Override
    public BasePresenter createPresenter() {

        return newPresenter();

    }

    protected MasterPresenter newPresenter() {

        return new MasterPresenter(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The title is found in the whole window hierarchy, not through getCachedView, so it never
        // enters the view cache.
        TextView titleTopMiddletext = getWindow().getDecorView().findViewById(R.id.title);
        titleTopMiddletext.setText("我的师徒");
        //返回按钮
        LinearLayout linearLayout = getWindow().getDecorView().findViewById(R.id.back);
        // Back goes through onBackPressed. The data load below starts only after both top-bar
        // views are set up.
        linearLayout.setOnClickListener(view -> onBackPressed());

        ((MasterPresenter) mPresenter).loadMaster(this);
    }

    @Override
    public void showMasterInfo(MasterBean masterBean) {


        // A null bean leaves every view as it was.
        if (masterBean == null) return;
        //师父
        if (masterBean.getExjo() != null && !TextUtils.isEmpty(masterBean.getExjo().getInviteCode())) {
            //hidden
            TextView hiddenText = (TextView) getCachedView(R.id.master_top_null);
            // A master counts as present only when exjo exists and has a non-empty invite code.
            // Then the "no master" placeholder is hidden and the master's details are filled in.
            hiddenText.setVisibility(View.GONE);

            ImageLoadKt.loadHead((ImageView) getCachedView(R.id.master_top_icon), masterBean.getExjo().getHeadimg());
            TextView name = (TextView) getCachedView(R.id.master_top_name);
            name.setText(masterBean.getExjo().getNick());
            TextView master_code = (TextView) getCachedView(R.id.master_top_invite);
            master_code.setText("师父邀请码：" + masterBean.getExjo().getInviteCode());
            TextView apprentice_num = (TextView) getCachedView(R.id.master_top_apprentice_num);
            // The master's apprentice count and earnings are shown raw with String.valueOf. The
            // user's own earnings further down go through formatCount instead.
            apprentice_num.setText(String.valueOf(masterBean.getExjo().getSfNum()));
            TextView apprentice_earnings = (TextView) getCachedView(R.id.master_top_apprentice_earnings);
            apprentice_earnings.setText(String.valueOf(masterBean.getExjo().getSfMoney()));
        } else {
            // With no master, the head image is loaded from an empty string and the placeholder is
            // shown. Name, code and counts keep whatever text they had before.
            ImageLoadKt.loadHead((ImageView) getCachedView(R.id.master_top_icon), "");
            TextView hiddenText = (TextView) getCachedView(R.id.master_top_null);
            hiddenText.setVisibility(View.VISIBLE);

        }
        //徒弟
        if (masterBean.getJo() != null) {
            // The bottom section shows the user's own data from jo. If jo is null, none of these
            // views are updated.
            ImageLoadKt.loadHead((ImageView) getCachedView(R.id.master_bottom_icon), masterBean.getJo().getHeadimg());
            TextView name = (TextView) getCachedView(R.id.master_bottom_name);
            name.setText(masterBean.getJo().getNick());
            TextView master_code = (TextView) getCachedView(R.id.master_bottom_invite);
            master_code.setText("我的邀请码：" + masterBean.getJo().getInviteCode());
            TextView apprentice_num = (TextView) getCachedView(R.id.master_bottom_apprentice_num);
            apprentice_num.setText(String.valueOf(masterBean.getJo().getMyNum()));
            TextView apprentice_earnings = (TextView) getCachedView(R.id.master_bottom_apprentice_earnings);
            // formatCount shortens large totals, so 12345.6 is shown as "1w".
            apprentice_earnings.setText(formatCount(masterBean.getJo().getMyMoney()));

            // Today's and yesterday's counts and money are shown unformatted.
            TextView master_bottom_today_num = (TextView) getCachedView(R.id.master_bottom_today_num);
            master_bottom_today_num.setText(String.valueOf(masterBean.getJo().getTodayNum()));
            TextView master_bottom_today_element = (TextView) getCachedView(R.id.master_bottom_today_element);
            master_bottom_today_element.setText(String.valueOf(masterBean.getJo().getTodayMoney()));

            TextView master_bottom_yest_num = (TextView) getCachedView(R.id.master_bottom_yest_num);
            master_bottom_yest_num.setText(String.valueOf(masterBean.getJo().getYesterdayNum()));
            TextView master_bottom_yest_element = (TextView) getCachedView(R.id.master_bottom_yest_element);
            master_bottom_yest_element.setText(String.valueOf(masterBean.getJo().getYesterdayMoney()));
        }
    }

    /**
     * Example inputs: 25000 gives 2.5, floored to 2, so "2w". 150.75 is floored to "150". Any
     * value up to 99, negatives included, keeps Java's double text, so 12.5 gives "12.5" and 5.0
     * gives "5.0".
     */
    private String formatCount(double num) {
        String str = String.valueOf(num);
        if (num >= 10000) {
            num = Math.floor(num / 10000);
            str = (int) num + "w";
        } else if (num > 99) {
            num = Math.floor(num);
            str = (int) num + "";
        }
        return str;
    }

    /**
     * Raw map from boxed layout id to View. It is created lazily on the first getCachedView call.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view, or calls findViewById and caches the result. A null result is
     * stored too, but because a stored null reads as a miss, the next call searches again. Cached
     * references are only valid while the same layout stays in place.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        //查找更新的View
        View view = (View) viewCache.get(resId);
        if (view == null) {
            //从布局文件中获取
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    /**
     * Results arrive through showMasterInfo, so this generic success hook does nothing.
     */
    @Override
    public void loadDataSuccess(Object o) {

    }

    /**
     * Supplies the layout id to the base activity.
     */
    @Override
    protected int getlayoutXml() {
        return R.layout.activity_master;
    }

    /**
     * Reports the view as active in every case, unlike MeKitActivity, which asks
     * ActivityExtKt.actived.
     */
    @Override
    public boolean isActive() {
        return true;
    }
}
