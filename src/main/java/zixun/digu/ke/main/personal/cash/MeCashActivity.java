/*
 * Runs the cash balance screen. initView fills the balance and an optional hint from intent extras
 * and wires the title and body links to the detail, exchange mall and Money2 screens. It also
 * starts the notice request through CashPresenter and loads a banner ad. The balance changes later
 * by two routes: an activity result with request code 2 sets the balance and a pending-withdrawal
 * hint and broadcasts event 16, and an EventBus event with code 23 rewrites the balance.
 * showNotices fills a scrolling marquee from the notice titles, and onStop and onDestroy stop the
 * marquee and free the ad view.
 */
package zixun.digu.ke.main.personal.cash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.ta.sdk.TMBrTmView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.UMShareAPI;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.money2.Money2Activity;
import zixun.digu.ke.main.personal.detail.MeMoneyDetailActivity;
import zixun.digu.ke.main.personal.invitation.InviteInfo;
import zixun.digu.ke.main.personal.mall.ExChangeMallActivity;

public final class MeCashActivity extends TopNewActivity implements CashView {

    /**
     * Maps Integer view ids to views and is created lazily; a cached null reads as absent, so
     * missing ids are looked up again.
     */
    private HashMap viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    private String message = "";


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_me_cash;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true turns on the base activity's EventBus hook for this screen, which is the
        // path receiveEvent depends on.
        return true;
    }
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CashPresenter newPresenter() {
        return new CashPresenter(this);
    }
    @Override
    @SuppressLint("WrongViewCast")
    protected void initView(Bundle bundle) {
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("我的现金");
        TextView textView = (TextView) findCachedView(R.id.titleorimge_right);
        textView.setText("收支明细");
        textView = (TextView) findCachedView(R.id.titleorimge_right);
        textView.setVisibility(View.VISIBLE);
        ((LinearLayout) findCachedView(R.id.ll_title_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeCashActivity.this, MeMoneyDetailActivity.class);
                intent.putExtra("detailType", 0);
                MeCashActivity.this.startActivity(intent);
            }
        });
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeCashActivity.this.finish();
            }
        });
        ((TextView) findCachedView(R.id.me_cash_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeCashActivity.this, ExChangeMallActivity.class);
                MeCashActivity.this.startActivity(intent);
            }
        });
        ((TextView) findCachedView(R.id.me_cash_introduce)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeCashActivity.this.startActivityForResult(new Intent(MeCashActivity.this, Money2Activity.class), 256);
            }
        });
        ((ImageView) findCachedView(R.id.me_cash_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameLayout frameLayout = (FrameLayout) MeCashActivity.this.findCachedView(R.id.me_cash_frame);
                // This hides only the notice banner.
                frameLayout.setVisibility(View.GONE);
            }
        });
        TextView textView2 = (TextView) findCachedView(R.id.me_cash_balance);
        // A missing money extra falls back to 0.0 and shows as "0.0", while a value of 12.5 shows
        // as "12.5".
        textView2.setText(String.valueOf(getIntent().getDoubleExtra("money", 0.0)));
        String str = getIntent().getStringExtra("content");
        // TextUtils.isEmpty treats both null and "" as empty, so the hint stays hidden when no
        // content extra was passed.
        if (TextUtils.isEmpty(str)) {
            textView2 = (TextView) findCachedView(R.id.me_cash_hint);
            textView2.setVisibility(View.GONE);
        } else {
            textView2 = (TextView) findCachedView(R.id.me_cash_hint);
            textView2.setVisibility(View.VISIBLE);
            textView2 = (TextView) findCachedView(R.id.me_cash_hint);
            textView2.setText(str);
        }
        ((CashPresenter) mPresenter).loadNotice(this);
        ((TMBrTmView) findCachedView(R.id.TMBrView)).setAdListener(new AdListener());
        TMBrTmView tMBrTmView = (TMBrTmView) findCachedView(R.id.TMBrView);
        if (tMBrTmView != null) {
            tMBrTmView.loadAd(Integer.parseInt("000000"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, whatever request code it carries.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with non-null data updates the screen, and resultCode is not
        // checked.
        if (requestCode == 2 && data != null) {
            String withdrawAmount = data.getStringExtra("money");
            String balance = data.getStringExtra("myMoney");
            TextView balanceText = (TextView) findCachedView(R.id.me_cash_balance);
            balanceText.setText(balance);
            TextView hintText = (TextView) findCachedView(R.id.me_cash_hint);
            // With a money extra of "50", the value 50 is inserted at %s; a missing extra is
            // formatted as "null".
            String hint = String.format("您有一笔%s元的提现正在审核中", Arrays.copyOf(new Object[]{withdrawAmount}, 1));
            hintText.setText(hint);
            EventBusEvent eventBusEvent = new EventBusEvent();
            // After the balance changes here, event code 16 is broadcast with no data attached.
            eventBusEvent.setCode(Integer.valueOf(16));
            EventMassage.sendEvent(eventBusEvent);
        }
    }

    @Override
    protected void receiveEvent(EventBusEvent eventBusEvent) {
        Double data = null;
        super.receiveEvent(eventBusEvent);
        // A null event gives a null code, which skips the update.
        Integer code = eventBusEvent != null ? (Integer) eventBusEvent.getCode() : null;
        if (code != null && code.intValue() == 23) {
            if (eventBusEvent != null) {
                // The event data must be a Double or this cast throws ClassCastException, and null
                // data becomes 0.0 below.
                data = (Double) eventBusEvent.getData();
            }
            if (data == null) {
                data = Double.valueOf(0.0d);
            }
            double balance = data.doubleValue();
            // The balance is written back into the launch intent under the same money key that
            // initView reads, so the intent holds the latest value.
            getIntent().putExtra("money", balance);
            TextView balanceText = (TextView) findCachedView(R.id.me_cash_balance);
            balanceText.setText(String.valueOf(balance));
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a layout that has no marquee view.
        if (findCachedView(R.id.marqueeView) != null) {
            ((MarqueeView) findCachedView(R.id.marqueeView)).stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        // The banner ad view is released before the base class's onDestroy runs.
        TMBrTmView tMBrTmView = (TMBrTmView) findCachedView(R.id.TMBrView);
        if (tMBrTmView != null) {
            tMBrTmView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    public void loadDataSuccess(Object response) {
    }

    @Override
    public void showNotices(InviteInfo info) {
        ArrayList arrayList = new ArrayList();
        // An empty notice list hides the banner frame. Otherwise each item's title, in list order,
        // becomes one line of the marquee.
        if (info.getNa().size() <= 0) {
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.me_cash_frame);
            frameLayout.setVisibility(View.GONE);
        } else {
            FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.me_cash_frame);
            frameLayout2.setVisibility(View.VISIBLE);
            for (InviteInfo.NoticeItem noticeItem : info.getNa()) {
                arrayList.add(noticeItem.getTitle());
            }
            ((MarqueeView) findCachedView(R.id.marqueeView)).a(arrayList);
            ((MarqueeView) findCachedView(R.id.marqueeView)).startFlipping();
        }
    }

}
