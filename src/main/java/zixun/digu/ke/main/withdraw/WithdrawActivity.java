/*
 * Runs the withdrawal screen: it shows the balance passed in the launch intent, asks the presenter
 * for configuration, and on loadDataSuccess stores the returned bean in withdrawData, fills the
 * amount grid with Alipay items only and redraws the account row. The withdraw button checks the
 * adapter's selected amount and status, the bean's remaining-reading count and the stored account,
 * then hands the trimmed account, real name, actionType and amount to the presenter's
 * submitWithdraw. The account row opens a manager screen for a result, and a matching reply writes
 * the new account and name back into withdrawData. Before configuration arrives withdrawData is
 * null, so the account row ignores taps and a withdraw tap ends in a dialog or the account toast.
 * On success the screen posts an event, opens the success screen, sets the amounts as its result
 * and finishes.
 */
package zixun.digu.ke.main.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.mvpBase.BaseActivity;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ScreenUtils;
import com.quadario.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsBean;
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsSuccessActivity;
import zixun.digu.ke.main.personal.withdrawals.withdrawalsLog.WithdrawalsLogActivity;
import zixun.digu.ke.main.withdraw.manage.ManageAccessActivity;
import zixun.digu.ke.utils.DensityUtil;
import zixun.digu.ke.wieght.dialog.GridSpacingDecoration;

public final class WithdrawActivity extends BaseActivity
  implements WithdrawView
{
  /**
   * Shared holder for start; the static launch method forwards to it.
   */
  public static final Companion companion = new Companion(null);
  private WithdrawAdapter adapter;
  /**
   * Withdrawal kind sent to the presenter and the account manager screen; nothing in this class
   * reassigns it, so it stays 1, which labels the button 提现 and lets refreshWithdrawType show the
   * stored account.
   */
  private int actionType = 1;
  /**
   * Request code for the account manager screen; onActivityResult ignores replies carrying any
   * other code.
   */
  private final int requestCode = 102;
  /**
   * Configuration bean from the presenter, set only by bindWithdrawData and patched in place by
   * onActivityResult; null until the first successful load.
   */
  private MeWithDrawalsBean withdrawData;
  /**
   * Lazily created id-to-view map filled by findViewCached.
   */
  private HashMap viewCache;

  /**
   * The money string travels as the "money" extra that initView shows unchanged as the balance.
   */
  public static final void launch(Activity activity, String money)
  {
    companion.start(activity, money);
  }

  @Override
  public BasePresenter createPresenter()
  {
    return newPresenter();
  }

  /**
   * createPresenter returns this instance, and the rest of the class casts mPresenter back to
   * WithdrawPresenter, so an override must still return a WithdrawPresenter.
   */
  protected WithdrawPresenter newPresenter()
  {
    return new WithdrawPresenter(this);
  }

  @Override
  protected int getlayoutXml()
  {
    return R.layout.activity_withdraw;
  }

  @Override
  protected void initView(Bundle savedInstanceState)
  {
    // Balance text supplied by Companion.start under the "money" key.
    String str = getIntent().getStringExtra("money");

    ((TextView)getWindow().getDecorView().findViewById(R.id.title)).setText("兑换提现");
    ((LinearLayout)getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        onBackPressed();
      }
    });
    TextView localTextView = (TextView)findViewCached(R.id.tv_yuer);
    // The Kotlin check throws if the id is missing from the layout, so activity_withdraw must
    // contain tv_yuer; the same holds for each checked view below.
    Intrinsics.checkExpressionValueIsNotNull(localTextView, "tv_yuer");
    localTextView.setText(str);

    // The right-hand toolbar text becomes a visible, dark, 16sp link that opens the withdrawal
    // history screen.
    localTextView = (TextView)findViewCached(R.id.titleorimge_right);
    Intrinsics.checkExpressionValueIsNotNull(localTextView, "titleorimge_right");
    localTextView.setVisibility(View.VISIBLE);

    localTextView = (TextView)findViewCached(R.id.titleorimge_right);
    Intrinsics.checkExpressionValueIsNotNull(localTextView, "titleorimge_right");
    localTextView.setText("提现记录");

    Context context = this;
    ((TextView)findViewCached(R.id.titleorimge_right)).setTextColor(ContextCompat.getColor(context, R.color.color_333));

    ((TextView)findViewCached(R.id.titleorimge_right)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

    ((TextView)findViewCached(R.id.titleorimge_right)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        Intent intent = new Intent(WithdrawActivity.this, WithdrawalsLogActivity.class);
        WithdrawActivity.this.startActivity(intent);
      }
    });
    ((TextView)findViewCached(R.id.tv_tx)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it) {
        // The amount "1" has two extra gates before submission: getTimesEx() must be 0 (no reading
        // left) and getStatus() must be 0. Every other amount only checks
        // getStatus().
        WithdrawAdapter localAdapter = adapter;
        // Withdrawing the amount "1" additionally requires the daily reading goal to be met
        if (StringsKt.equals(localAdapter != null ? localAdapter.getMoneyText() : null, "1", false)) {
          // Example: with "1" selected, timesEx 0 and status 0 the flow reaches validateAccount;
          // timesEx 2 opens the reading dialog instead, and status 1 opens the once-a-day dialog.
          MeWithDrawalsBean localMeWithDrawalsBean = withdrawData;
          if ((localMeWithDrawalsBean != null) && (localMeWithDrawalsBean.getTimesEx() == 0)) {
            localAdapter = adapter;
            if ((localAdapter != null) && (localAdapter.getStatus() == 0)) {
              // If no account is set, validateAccount shows its toast and the click ends with
              // neither a dialog nor a submission.
              if (validateAccount()) {
                WithdrawPresenter localWithdrawPresenter = (WithdrawPresenter)mPresenter;
                Activity localActivity = WithdrawActivity.this;
                localMeWithDrawalsBean = withdrawData;
                // validateAccount returned true, so withdrawData and its exjo are non-null at this
                // point and these guards do not fire.
                if (localMeWithDrawalsBean == null) {
                  Intrinsics.throwNpe();
                }
                MeWithDrawalsBean.AccountInfo localAccountInfo = localMeWithDrawalsBean.getExjo();
                Intrinsics.checkExpressionValueIsNotNull(localAccountInfo, "meWithDrawawals!!.exjo");
                String str = localAccountInfo.getAccount();
                // Account and real name must be non-null here or the Kotlin check throws; both are
                // trimmed, so " abc " is sent as "abc".
                Intrinsics.checkExpressionValueIsNotNull(str, "meWithDrawawals!!.exjo.account");
                String account = str.trim();
                localMeWithDrawalsBean = withdrawData;
                if (localMeWithDrawalsBean == null) {
                  Intrinsics.throwNpe();
                }
                localAccountInfo = localMeWithDrawalsBean.getExjo();
                Intrinsics.checkExpressionValueIsNotNull(localAccountInfo, "meWithDrawawals!!.exjo");
                str = localAccountInfo.getRealname();
                Intrinsics.checkExpressionValueIsNotNull(str, "meWithDrawawals!!.exjo.realname");
                String realname = str.trim();
                int type = actionType;
                localAdapter = adapter;
                String money;
                // Falls back to "100" when there is no adapter or the adapter has no selected
                // amount text.
                if ((localAdapter == null) || ((money = localAdapter.getMoneyText()) == null)) {
                  money = "100";
                }
                localWithdrawPresenter.submitWithdraw(localActivity, account, realname, type, money);
                return;
              }
            }
            else
            {
              WithdrawActivity.this.showDailyLimitDialog();
            }
          }
          else
          {
            WithdrawActivity.this.showReadRequirementDialog();
          }
        }
        else {
          // Any amount other than "1" skips the reading check; only the adapter status and the
          // account gate it, and the same submission follows.
          localAdapter = adapter;
          if ((localAdapter != null) && (localAdapter.getStatus() == 0)) {
            if (validateAccount()) {
              WithdrawPresenter localWithdrawPresenter = (WithdrawPresenter)mPresenter;
              Activity localActivity = WithdrawActivity.this;
              MeWithDrawalsBean localMeWithDrawalsBean = withdrawData;
              if (localMeWithDrawalsBean == null) {
                Intrinsics.throwNpe();
              }
              MeWithDrawalsBean.AccountInfo localAccountInfo = localMeWithDrawalsBean.getExjo();
              Intrinsics.checkExpressionValueIsNotNull(localAccountInfo, "meWithDrawawals!!.exjo");
              String str = localAccountInfo.getAccount();
              Intrinsics.checkExpressionValueIsNotNull(str, "meWithDrawawals!!.exjo.account");
              String account = str.trim();
              localMeWithDrawalsBean = withdrawData;
              if (localMeWithDrawalsBean == null) {
                Intrinsics.throwNpe();
              }
              localAccountInfo = localMeWithDrawalsBean.getExjo();
              Intrinsics.checkExpressionValueIsNotNull(localAccountInfo, "meWithDrawawals!!.exjo");
              str = localAccountInfo.getRealname();
              Intrinsics.checkExpressionValueIsNotNull(str, "meWithDrawawals!!.exjo.realname");
              String realname = str.trim();
              int type = actionType;
              localAdapter = adapter;
              String money;
              if ((localAdapter == null) || ((money = localAdapter.getMoneyText()) == null)) {
                money = "100";
              }
              localWithdrawPresenter.submitWithdraw(localActivity, account, realname, type, money);
              return;
            }
          }
          else
          {
            WithdrawActivity.this.showDailyLimitDialog();
          }
        }
      }
    });
    ((ConstraintLayout)findViewCached(R.id.withdraw_type)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it) {
        // Taps are ignored until configuration has loaded.
        MeWithDrawalsBean bean = withdrawData;
        if (bean == null) {
            return;
        }

        Intent intent = new Intent(WithdrawActivity.this, ManageAccessActivity.class);
        intent.putExtra("type", actionType);
        bean = withdrawData;
        // exflag is boxed so it can travel as a Serializable extra.
        intent.putExtra("exflag", (Serializable)(bean != null ? Integer.valueOf(bean.getExflag()) : null));
        Bundle localBundle = new Bundle();
        MeWithDrawalsBean.AccountInfo localAccountInfo;
        String text;
        bean = withdrawData;
        if (bean == null) {
            text = null;
        } else {
            localAccountInfo = bean.getExjo();
            if (localAccountInfo == null) {
                text = null;
            } else {
                text = localAccountInfo.getAccount();
            }
        }
        // The "accounts" bundle carries "account" and "name" only when both are non-empty;
        // otherwise an empty bundle is sent, so the manager screen gets no prefilled values.
        if (!TextUtils.isEmpty(text)) {
            bean = withdrawData;
            if (bean == null) {
                text = null;
            } else {
                localAccountInfo = bean.getExjo();
                if (localAccountInfo == null) {
                    text = null;
                } else {
                    text = localAccountInfo.getRealname();
                }
            }
            if (!TextUtils.isEmpty(text)) {
                bean = withdrawData;
                localBundle.putString("account",
                    bean == null ? null : (localAccountInfo = bean.getExjo()) == null ? null : localAccountInfo.getAccount());
                bean = withdrawData;
                localBundle.putString("name",
                    bean == null ? null : (localAccountInfo = bean.getExjo()) == null ? null : localAccountInfo.getRealname());
            }
        }
        intent.putExtra("accounts", localBundle);
        // The reply is handled in onActivityResult, which matches it against this requestCode.
        WithdrawActivity.this.startActivityForResult(intent, requestCode);
      }
    });
    // The adapter is created before requestConfig is called, so bindWithdrawData always has an
    // adapter when data arrives.
    adapter = new WithdrawAdapter();
    // The grid uses the adapter created just above and a 15dp gap converted to pixels for this
    // screen's density.
    RecyclerView localRecyclerView = (RecyclerView)findViewCached(R.id.recyclerView);
    Intrinsics.checkExpressionValueIsNotNull(localRecyclerView, "recyclerView");
    localRecyclerView.setAdapter(adapter);
    ((RecyclerView)findViewCached(R.id.recyclerView)).setHasFixedSize(true);
    ((RecyclerView)findViewCached(R.id.recyclerView))
        .addItemDecoration(new GridSpacingDecoration(DensityUtil.dpToPx(context, 15.0F), 0));
    ((WithdrawPresenter)mPresenter).requestConfig(this);
  }

        /**
         * Returns true only when withdrawData, its exjo and a non-empty account all exist;
         * otherwise it shows a toast asking the user to set a withdrawal account and returns
         * false. The real name is not checked here.
         */
        private final boolean validateAccount() {
            MeWithDrawalsBean localMeWithDrawalsBean = withdrawData;
            MeWithDrawalsBean.AccountInfo localAccountInfo;
            String account;
            if (localMeWithDrawalsBean != null && (localAccountInfo = localMeWithDrawalsBean.getExjo()) != null) {
                account = localAccountInfo.getAccount();
            } else {
                account = null;
            }
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShort(this, "请设置提现账户");
                return false;
            }
            return true;
        }

        /**
         * Bottom sheet telling the user how many more articles to read today; with getTimesEx() of
         * 3 the message embeds 3. Its button is restyled green with white text, opens
         * HomeActivity, posts event 22 with payload 0 and then cancels the dialog.
         */
        public final void showReadRequirementDialog() {
            final AppCompatDialog localAppCompatDialog = new AppCompatDialog(this);
            // The window has no title, is anchored at the bottom, stretched to the full screen
            // width and given a transparent background, so only the layout's own shape shows.
            localAppCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            localAppCompatDialog.setCancelable(true);
            localAppCompatDialog.setContentView(R.layout.dialog_withdraw_condition);
            Window localWindow = localAppCompatDialog.getWindow();
            localWindow.setGravity(Gravity.BOTTOM);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            Intrinsics.checkExpressionValueIsNotNull(localWindow, "dialogWindow");
            // Setting the width to the full screen width makes the sheet span edge to edge.
            WindowManager.LayoutParams params = localWindow.getAttributes();
            params.width = screenWidth;
            localWindow.setAttributes(params);
            localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView localButton = (TextView)localAppCompatDialog.findViewById(R.id.money_sign_canlean);
            if (localButton != null) {
                // The button is looked up once and each use is null-guarded, so a layout without
                // it still shows the message.
                localButton.setBackgroundResource(R.drawable.shape_main_green_btn);
            }
            TextView localTextView = (TextView)localAppCompatDialog.findViewById(R.id.money_sign_content);
            if (localTextView != null) {
                StringBuilder localStringBuilder = new StringBuilder().append("今天还需要阅读");
                MeWithDrawalsBean localMeWithDrawalsBean = withdrawData;
                localTextView.setText(localStringBuilder.append(localMeWithDrawalsBean != null ? Integer.valueOf(localMeWithDrawalsBean.getTimesEx()) : null)
                        .append("篇资讯才可以提现").toString());
            }
            if (localButton != null) {
                localButton.setText("去完成");
            }
            if (localButton != null) {
                localButton.setTextColor(Color.WHITE);
            }
            if (localButton != null) {
                localButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View it)
                    {
                        Intent intent = new Intent(WithdrawActivity.this, HomeActivity.class);
                        WithdrawActivity.this.startActivity(intent);
                        // The event is posted after HomeActivity is started, and the dialog is
                        // cancelled last.
                        EventMassage.sendEvent(new EventBusEvent<>(22, Integer.valueOf(0)));
                        localAppCompatDialog.cancel();
                    }
                });
            }
            localAppCompatDialog.show();
        }

        /**
         * Same bottom-sheet setup and layout as showReadRequirementDialog, but with the once-a-day
         * message; the button keeps the layout's own text and style and only cancels through
         * CancelDialogClickListener, while setCancelable lets the back key dismiss it too.
         */
        public final void showDailyLimitDialog() {
            final AppCompatDialog localAppCompatDialog = new AppCompatDialog(this);
            localAppCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            localAppCompatDialog.setCancelable(true);
            localAppCompatDialog.setContentView(R.layout.dialog_withdraw_condition);
            Window localWindow = localAppCompatDialog.getWindow();
            localWindow.setGravity(Gravity.BOTTOM);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            Intrinsics.checkExpressionValueIsNotNull(localWindow, "dialogWindow");
            WindowManager.LayoutParams params = localWindow.getAttributes();
            params.width = screenWidth;
            localWindow.setAttributes(params);
            localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView localButton = (TextView)localAppCompatDialog.findViewById(R.id.money_sign_canlean);
            TextView localTextView = (TextView)localAppCompatDialog.findViewById(R.id.money_sign_content);
            if (localTextView != null) {
                localTextView.setText("每天只能提现一次");
            }
            if (localButton != null) {
                localButton.setOnClickListener(new CancelDialogClickListener(localAppCompatDialog));
            }
            localAppCompatDialog.show();
        }

        /**
         * Event 16 is posted first. The success screen receives the chosen amount as "money" and
         * the presenter's amount as "myMoney". The same pair is returned as RESULT_OK to the
         * caller before finishing.
         */
        @Override
        public void onExchangeSuccess(int type, String money)
        {
            Intrinsics.checkParameterIsNotNull(money, "money");
            EventMassage.sendEvent(new EventBusEvent(16));
            Intent intent = new Intent(this, MeWithDrawalsSuccessActivity.class);
            WithdrawAdapter localAdapter = adapter;
            // The chosen amount comes from the adapter at this moment, so it matches what the
            // withdraw button submitted.
            intent.putExtra("money", localAdapter != null ? localAdapter.getMoneyText() : null);
            intent.putExtra("myMoney", money);
            startActivity(intent);
            Intent localResult = new Intent();
            localAdapter = adapter;
            localResult.putExtra("money", localAdapter != null ? localAdapter.getMoneyText() : null);
            localResult.putExtra("myMoney", money);
            // The result is set before finish so it is delivered when this screen closes.
            setResult(RESULT_OK, localResult);
            finish();
        }

        @Override
        public void onExchangeFail(String msg)
        {
            // Toasts are skipped once the activity is finishing.
            if (isActive()) {
                ToastUtil.showShort(this, msg);
            }
        }


    @Override
    public void loadDataFail(String msg)
    {
        if (isActive()) {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void loadDataSuccess(MeWithDrawalsBean data)
    {
        bindWithdrawData(data);
    }

    @Override
    public boolean isActive()
    {
        // Active means not finishing; loadDataFail, onExchangeFail and bindWithdrawData check it
        // before touching views.
        return !isFinishing();
    }

    public void bindWithdrawData(MeWithDrawalsBean data)
    {
        // A null bean or a finishing activity leaves both the screen and withdrawData unchanged.
        if ((!isActive()) || (data == null)) {
            return;
        }
        withdrawData = data;

        TextView localTextView = (TextView)findViewCached(R.id.tv_txsm);
        Intrinsics.checkExpressionValueIsNotNull(localTextView, "tv_txsm");
        localTextView.setText(data.getContent());

        localTextView = (TextView)findViewCached(R.id.tv_tx);
        Intrinsics.checkExpressionValueIsNotNull(localTextView, "tv_tx");
        // actionType 1 labels the button 提现; any other value labels it 充值.
        localTextView.setText(actionType == 1 ? "提现" : "充值");
        ArrayList<Object> localList = new ArrayList<>();
        // Only items whose desc equals "支付宝" go into the grid; every other item, including "手机话费",
        // is left out. Example: items [支付宝 10, 手机话费 5, 支付宝 50] become [支付宝 10, 支付宝 50].
        for (MeWithDrawalsBean.ExchangeItem localExchangeItem : data.getJa())
        {
            Intrinsics.checkExpressionValueIsNotNull(localExchangeItem, "jaBean");
            if (Intrinsics.areEqual("支付宝", localExchangeItem.getDesc())) {
                localList.add(localExchangeItem);
                continue;
            }
            Intrinsics.areEqual("手机话费", localExchangeItem.getDesc());
        }
        WithdrawAdapter localAdapter = adapter;
        if (localAdapter != null)
        {
            // The adapter's previous list is cleared before the filtered list replaces it, and
            // notifyDataSetChanged then redraws the grid.
            ArrayList<Object> localOldList = localAdapter.getList();
            if (localOldList != null) {
                localOldList.clear();
            }
        }
        localAdapter = adapter;
        if (localAdapter != null) {
            localAdapter.setList(localList);
        }
        localAdapter = adapter;
        if (localAdapter != null) {
            localAdapter.notifyDataSetChanged();
        }
        // Redraws the account row from the freshly stored bean.
        refreshWithdrawType(this.actionType);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 102 with result code 101 and a data intent is used; RESULT_OK or
        // any other code is ignored.
        if ((this.requestCode != requestCode) || (resultCode != 101) || (data == null)) {
            return;
        }

        String name = data.getStringExtra("name");
        String access = data.getStringExtra("access");
        // Both name and access must be non-empty; they overwrite exjo in place, so a later
        // withdraw tap sends them without reloading configuration.
        if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(access))) {
            return;
        }
        MeWithDrawalsBean bean = withdrawData;
        MeWithDrawalsBean.AccountInfo accountInfo;
        if (bean != null)
        {
            accountInfo = bean.getExjo();
            if (accountInfo != null) {
                accountInfo.setAccount(access);
            }
        }
        bean = withdrawData;
        if (bean != null)
        {
            accountInfo = bean.getExjo();
            if (accountInfo != null) {
                accountInfo.setRealname(name);
            }
        }
        // Redraws the account row so the new account shows at once.
        refreshWithdrawType(actionType);
    }

        /**
         * The row is always made visible. It shows the filled Alipay icon with the account and
         * real name only when type is 1 and both fields are non-empty. Otherwise it shows the
         * hint text and an empty name.
         */
        private final void refreshWithdrawType(int type)
        {
            ConstraintLayout localConstraintLayout = (ConstraintLayout)findViewCached(R.id.withdraw_type);
            Intrinsics.checkExpressionValueIsNotNull(localConstraintLayout, "withdraw_type");
            localConstraintLayout.setVisibility(View.VISIBLE);
            Context context = this;
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.me_money_alipay1);
            String accountText = "您尚未设置支付宝账户";
            String realnameText = "";
            // Example: account "a@b" with an empty real name keeps the outline icon and the hint
            // text, because both fields must be non-empty.
            if (type == 1)
            {
                MeWithDrawalsBean localBean = withdrawData;
                MeWithDrawalsBean.AccountInfo localAccountInfo = localBean == null ? null : localBean.getExjo();
                if (!TextUtils.isEmpty(localAccountInfo == null ? null : localAccountInfo.getAccount()))
                {
                    localBean = withdrawData;
                    localAccountInfo = localBean == null ? null : localBean.getExjo();
                    if (!TextUtils.isEmpty(localAccountInfo == null ? null : localAccountInfo.getRealname()))
                    {
                        icon = ContextCompat.getDrawable(context, R.drawable.me_money_alipay2);
                        localBean = withdrawData;
                        localAccountInfo = localBean == null ? null : localBean.getExjo();
                        // Both fields passed the emptiness checks above, so these are the stored
                        // strings.
                        accountText = String.valueOf(localAccountInfo == null ? null : localAccountInfo.getAccount());
                        localBean = withdrawData;
                        localAccountInfo = localBean == null ? null : localBean.getExjo();
                        realnameText = String.valueOf(localAccountInfo == null ? null : localAccountInfo.getRealname());
                    }
                }
            }
            ((ImageView)findViewCached(R.id.withdraw_type_icon)).setImageDrawable(icon);

            TextView localTextView = (TextView)findViewCached(R.id.withdraw_type_name);
            Intrinsics.checkExpressionValueIsNotNull(localTextView, "withdraw_type_name");
            localTextView.setText(accountText);

            localTextView = (TextView)findViewCached(R.id.withdraw_type_realname);
            Intrinsics.checkExpressionValueIsNotNull(localTextView, "withdraw_type_realname");
            localTextView.setText(realnameText);
        }

        /**
         * Holds start; the constructor taking DefaultConstructorMarker only delegates to the
         * private one.
         */
        public static final class Companion
        {
            private Companion() {}

            public Companion(DefaultConstructorMarker marker)
            {
                this();
            }

            public final void start(Activity activity, String money)
            {
                // A null activity or money throws from the Kotlin check before any intent is
                // built.
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                Intrinsics.checkParameterIsNotNull(money, "money");
                Intent intent = new Intent(activity, WithdrawActivity.class);
                intent.putExtra("money", money);
                activity.startActivity(intent);
            }
        }

        /**
         * Looks up each id once and keeps the result in viewCache. A null lookup is stored too,
         * but get returns null for it, so findViewById runs again on the next call. Ids are boxed
         * to Integer keys.
         */
        public View findViewCached(int id) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View cached = (View)viewCache.get(id);
            View view = cached;
            if (cached == null)
            {
                view = findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

}
