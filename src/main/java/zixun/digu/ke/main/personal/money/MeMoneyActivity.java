/*
 * Shows the wallet from a UserInfo passed in the Intent. newIntent packs the user and the starting
 * tab; initView builds two tabs and selects one; showTab rewrites the same four views for
 * whichever tab is chosen. Nothing is fetched here, so the balances are whatever the caller's
 * UserInfo held. Each call to showTab re-binds the click listeners, so the screen a tap opens
 * matches the visible tab.
 */
package zixun.digu.ke.main.personal.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.UserInfo;
import zixun.digu.ke.main.personal.cash.MeCashActivity;
import zixun.digu.ke.main.personal.gold.MeGoldActivity;
import zixun.digu.ke.main.personal.kit.MeKitActivity;

/**
 * The wallet: tab 0 the cash balance (with the lucky kits), tab 1 the gold, from the user info the
 * personal page passes. Each balance opens its own screen: the cash page with "money" and
 * "content", the kit page with "kitNum" and "content", the gold page.
 */
public final class MeMoneyActivity extends TopNewActivity {

    private static final String EXTRA_USER_INFO = "userInfo";
    private static final String EXTRA_TAB = "tab";

    private UserInfo userInfo;

    /**
     * The UserInfo travels as a Serializable extra and is read back in initView under the same
     * key.
     */
    public static Intent newIntent(Context context, UserInfo userInfo, int tab) {
        Intent intent = new Intent(context, MeMoneyActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_me_money;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because everything shown comes from the Intent.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("我的钱包");
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Can be null if the activity was started without the extra; showTab then shows 0 balances
        // and no text.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);

        TabLayout tabs = (TabLayout) findViewById(R.id.me_money_tabs);
        tabs.addTab(tabs.newTab().setText("现金"));
        tabs.addTab(tabs.newTab().setText("金币"));
        // Only a change of selection redraws; tapping the current tab again does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Clamps the extra to 0 or 1, so for example 2 or -1 falls back to the cash tab.
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0) == 1 ? 1 : 0;
        TabLayout.Tab selected = tabs.getTabAt(tab);
        if (selected != null) {
            selected.select();
        }
        // Called directly as well. The first addTab already selected tab 0 before this listener
        // was attached, so select() on it fires only a reselect and the cash view would otherwise
        // stay empty.
        showTab(tab);
    }

    private void showTab(int tab) {
        TextView balance = (TextView) findViewById(R.id.me_money_balance);
        TextView content = (TextView) findViewById(R.id.me_money_content);
        TextView open = (TextView) findViewById(R.id.me_money_open);
        TextView kit = (TextView) findViewById(R.id.me_money_kit);
        // Captured as finals for the click handlers. They keep this call's values, and userInfo is
        // not reassigned after initView.
        final double money = userInfo != null ? userInfo.getMoney() : 0.0;
        final String text = userInfo != null ? userInfo.getContent() : null;
        if (tab == 0) {
            // String.valueOf on a double renders 12.5 as "12.5元" and 3 as "3.0元".
            balance.setText(String.format("%s元", String.valueOf(money)));
            // Hidden for null or empty text; setText(null) then shows nothing.
            content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            content.setText(text);
            open.setText("零钱明细");
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MeMoneyActivity.this, MeCashActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("content", text);
                    startActivity(intent);
                }
            });
            // The tips count from UserInfo is shown as the kit number and passed to the kit page.
            final int kitNum = userInfo != null ? userInfo.getTips() : 0;
            kit.setVisibility(View.VISIBLE);
            kit.setText(String.format("幸运锦囊 %d个", kitNum));
            kit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MeMoneyActivity.this, MeKitActivity.class);
                    intent.putExtra("kitNum", kitNum);
                    intent.putExtra("content", text);
                    startActivity(intent);
                }
            });
        } else {
            balance.setText(String.format("%d金币", userInfo != null ? userInfo.getGold() : 0));
            // Both tabs share these views, so the gold tab hides the cash-only text and kit row
            // that tab 0 made visible.
            content.setVisibility(View.GONE);
            kit.setVisibility(View.GONE);
            open.setText("金币详情");
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MeMoneyActivity.this, MeGoldActivity.class));
                }
            });
        }
    }
}
