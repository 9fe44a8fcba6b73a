/*
 * Shows the lucky-kit screen. initView wires the title, a details link to KitRecordActivity, a
 * draw button that opens TurntableActivity for a result, an intro link and a banner ad. It shows
 * the balance passed in the "kitNum" extra, then asks MeKitPresenter to load notice data.
 * onActivityResult refreshes the balance from the "kit" extra the turntable returns. Views come
 * from getCachedView's map, and onDestroy releases the ad view before the base teardown.
 */
package zixun.digu.ke.main.personal.kit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.db.ta.sdk.TMBrTmView;
import com.umeng.socialize.UMShareAPI;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.invitation.InviteInfo;
import zixun.digu.ke.main.personal.kit.record.KitRecordActivity;
import zixun.digu.ke.main.personal.turntable.TurntableActivity;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitActivity;

/**
 * Description: 我的幸运锦囊
 */
public final class MeKitActivity extends TopNewActivity implements MeKitView {

    /**
     * Tags the turntable launch so onActivityResult can pick out its result.
     */
    private static final int REQUEST_CODE = 101;

    /**
     * The same value is also reachable through the Companion instance.
     */
    public static final int getRequestCode() {

        return REQUEST_CODE;

    }

    private String emptyString = "";

    @Override
    public BasePresenter createPresenter() {

        return newPresenter();

    }

    /**
     * Opts in to event-bus registration by the base activity.
     */
    @Override
    protected boolean isRegisterEventBus() {

        return true;
    }

    /**
     * MeKitPresenter delivers results only while this returns true, meaning only while
     * ActivityExtKt.actived(this) is true.
     */
    @Override
    public boolean isActive() {

        return ActivityExtKt.actived(this);
    }

    @Override
    public void showKitInfo(InviteInfo o) {

        // Throws if the presenter passes a null InviteInfo.
        Intrinsics.checkParameterIsNotNull(o, "o");
        List<InviteInfo> informList = new ArrayList<>();

    }

    @Override
    public void loadDataSuccess(Object o) {

    }

    /**
     * The cast of mPresenter in initView relies on this returning a MeKitPresenter.
     */
    protected MeKitPresenter newPresenter() {

        return new MeKitPresenter(this);

    }

    @Override
    protected int getlayoutXml() {

        return R.layout.activity_me_kit;
    }

    /**
     * The lint suppression covers the casts applied to getCachedView results.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void initView(Bundle savedInstanceState) {

        TextView titleTopMiddletext = getWindow().getDecorView().findViewById(R.id.title);
        titleTopMiddletext.setText("幸运锦囊");

        // The right-hand title slot becomes a "明细" (details) link. Clicking its LinearLayout
        // container opens KitRecordActivity with detailType 0.
        TextView mTitleRight = (TextView) getCachedView(R.id.titleorimge_right);
        mTitleRight.setText("明细");
        mTitleRight.setVisibility(View.VISIBLE);
        ((LinearLayout)getCachedView(R.id.ll_title_right)).setOnClickListener(view -> {
            Intent intent = new Intent(MeKitActivity.this, KitRecordActivity.class);
            intent.putExtra("detailType", 0);
            startActivity(intent);
        });

        //返回按钮
        LinearLayout linearLayout = getWindow().getDecorView().findViewById(R.id.back);
        // Back finishes the activity directly, whereas MasterActivity routes back through
        // onBackPressed.
        linearLayout.setOnClickListener(view -> finish());
        //-抽一下
        TextView kitbut = (TextView) getCachedView(R.id.me_kit_but);
        // The draw button opens TurntableActivity with comeFrom 2 and waits for its result, so a
        // returned "kit" count can update the balance.
        kitbut.setOnClickListener(view -> {
            Intent intent = new Intent(MeKitActivity.this, TurntableActivity.class);
            intent.putExtra("comeFrom", 2);
            startActivityForResult(intent, REQUEST_CODE);
        });
        //-介绍
        TextView goldUseIntroduce = (TextView) getCachedView(R.id.me_kit_introduce);
        goldUseIntroduce.setOnClickListener(view -> {
            Intent intent = new Intent(MeKitActivity.this, GetKitActivity.class);
            startActivity(intent);
        });
        //-查看更多
        TextView more = (TextView) getCachedView(R.id.me_kit_more_but);
        // All clicks on "more" share the single MoreClickListener instance.
        more.setOnClickListener(MoreClickListener.INSTANCE);
        //幸运锦囊余额
        final TextView number = (TextView) getCachedView(R.id.me_kit_balance);
        // If the extra is absent the balance shows 0. This value is displayed before any network
        // response.
        int kitNum = getIntent().getIntExtra("kitNum", 0);
        number.setText(String.valueOf(kitNum));
        String content = getIntent().getStringExtra("content");

        ((MeKitPresenter) mPresenter).loadKitInfo(this);
        ((TMBrTmView) getCachedView(R.id.TMBrView)).setAdListener(new AdListener());
        // This fetches the same view as the line above, now served from the cache. loadAd runs
        // only when the layout contains the view.
        TMBrTmView tmBrView = (TMBrTmView) getCachedView(R.id.TMBrView);
        if (tmBrView != null) {
            tmBrView.loadAd(Integer.parseInt("000000"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to super and then to UMShareAPI, whatever its request code. Only
        // afterwards is the turntable result checked.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            // -1 marks a missing "kit" extra and leaves the balance alone. A returned kit of 7
            // sets the text to "7".
            int kit = data.getIntExtra("kit", -1);
            if (kit != -1) {
                TextView kitNum = (TextView) getCachedView(R.id.me_kit_balance);
                kitNum.setText(String.valueOf(kit));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy runs.
        TMBrTmView tmBrView = (TMBrTmView) getCachedView(R.id.TMBrView);
        if (tmBrView != null) {
            tmBrView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Lazily created map from boxed layout id to View.
     */
    private HashMap viewCache;

    /**
     * Cache hit returns the stored view. A miss, or a stored null, falls back to findViewById and
     * stores the result.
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
     * Static holder whose getRequestCode forwards to the static method, so both routes return 101.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The public constructor takes a marker argument and delegates to the private one. It is
         * used only for the single instance below.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getRequestCode() {
            return MeKitActivity.getRequestCode();
        }
    }

    /**
     * The single Companion instance, built with a null marker.
     */
    public static final Companion companion = new MeKitActivity.Companion((DefaultConstructorMarker) null);
}
