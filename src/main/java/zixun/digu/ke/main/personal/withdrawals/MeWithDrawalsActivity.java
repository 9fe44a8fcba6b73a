/*
 * Runs the screen where the user exchanges balance for Alipay cash or phone credit. initView shows
 * the balance passed in the "money" extra and asks the presenter for the exchange config. That
 * config comes back through loadDataSuccess into showConfig, which picks the two option sets,
 * builds the tabs and fills the six amount labels. Tabs set payType, and amount taps set
 * selectedMoney. The submit tap validates the fields and sends account, name, payType and
 * selectedMoney to the presenter. On success, onWithdrawSuccess opens the success screen, returns
 * the same values to the caller and closes.
 */
package zixun.digu.ke.main.personal.withdrawals;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.StringUtils;
import com.quadario.common.utils.ToastUtil;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.withdrawals.withdrawalsLog.WithdrawalsLogActivity;

public class MeWithDrawalsActivity extends TopNewActivity implements WithdrawalsView{


    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;


    @BindView(R.id.titleorimge_right)
    TextView titleorimge_right;


    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.tv_yuer)
    TextView tvYuer;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_acc)
    EditText tvAcc;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_money4)
    TextView tvMoney4;
    @BindView(R.id.tv_money5)
    TextView tvMoney5;
    @BindView(R.id.tv_money6)
    TextView tvMoney6;
    @BindView(R.id.tv_txsm)
    TextView tvTxsm;
    @BindView(R.id.tv_tx)
    TextView tv_tx;

    /**
     * Derived from the tab position (position + 1). It chooses labels, hints and validation rules,
     * and it is sent to the server as "type".
     */
    private int payType = 1;//1支付宝 2手机话费

    /**
     * Filled by showConfig from the config entry whose desc matches, and null until then. With
     * duplicate descs, the last match wins.
     */
    MeWithDrawalsBean.ExchangeItem alipayItem;
    MeWithDrawalsBean.ExchangeItem phoneFeeItem;
    /**
     * Holds the whole label text, so a value of 10 is stored as "10元", and that text is what
     * submitExchange sends as the amount.
     */
    private String selectedMoney;

    
    /**
     * The generated binding routes clicks on all nine ids here through debouncing listeners.
     */
    @OnClick({R.id.back,R.id.tv_tx,R.id.titleorimge_right,R.id.tv_money1,R.id.tv_money2,R.id.tv_money3,R.id.tv_money4,R.id.tv_money5,R.id.tv_money6})
    public void setOnClick(View view){
        switch (view.getId()){
            case R.id.back://返回
                finish();
                break;
            case R.id.titleorimge_right://跳转记录
                startActivity(new Intent(this,WithdrawalsLogActivity.class));
                break;
            case R.id.tv_money1:
            case R.id.tv_money2:
            case R.id.tv_money3:
            case R.id.tv_money4:
            case R.id.tv_money5:
            case R.id.tv_money6://选择金额
                highlightMoneyButton((TextView) view);
                break;
            case R.id.tv_tx:
                if (validateInput()) {
                     ((WithdrawalsPresenter) mPresenter).submitExchange(this,
                        tvAcc.getText().toString().trim(),
                        tvName.getText().toString().trim(),
                            payType,
                            selectedMoney);
                }
                break;
        }

    }

    /**
     * Returns true only when the two fields fit payType. Alipay (1) needs a non-empty name and
     * account. Any other type needs an 11-digit number starting 13 to 19, typed the same in both
     * fields.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            ToastUtil.showShort(this, payType == 1 ? "请输入名字" : "请输入手机号码");
            return false;
        } else if (payType != 1) {
            // Example: "13812345678" passes (1, then 3, then nine digits = 11). "12812345678"
            // fails on the second digit, and a 10-digit number fails on length.
            if (!tvName.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
                ToastUtil.showShort(this, "请输入正确的手机号码");
                return false;
            } else if (!tvAcc.getText().toString().trim().equals(tvName.getText().toString().trim())) {
                ToastUtil.showShort(this, "手机号码不一致");
                return false;
            }
        } else if (TextUtils.isEmpty(tvAcc.getText().toString().trim())) {
            ToastUtil.showShort(this, "请输入支付宝账号");
            return false;
        }
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The balance string is shown as-is; matcherSearchTitle colours the occurrences of it
        // inside the sentence.
        String MoneyStr = getIntent().getStringExtra("money");
        title.setText("兑换提现");
        tvYuer.setText(StringUtils.matcherSearchTitle(ContextCompat.getColor(this, R.color.color_ee4444), String.format("可用余额：%s元", MoneyStr), MoneyStr));
        titleorimge_right.setVisibility(View.VISIBLE);
        titleorimge_right.setText("兑换记录");
        titleorimge_right.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        titleorimge_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        ((WithdrawalsPresenter) mPresenter).loadConfig(this);
    }
    /**
     * Resets all six amounts to the unselected look first, so exactly one is marked afterwards
     * whichever was marked before.
     */
    private void highlightMoneyButton(TextView board) {
        tvMoney1.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney1.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tvMoney2.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney2.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tvMoney3.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney3.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tvMoney4.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney4.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tvMoney5.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney5.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        tvMoney6.setBackgroundResource(R.drawable.shape_withdrawals_edit_b);
        tvMoney6.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        board.setBackgroundResource(R.drawable.me_money_select);
        board.setTextColor(ContextCompat.getColor(this,R.color.color_FF9933));
        this.selectedMoney = board.getText().toString();
    }

    /**
     * Also preselects the first amount, once the new labels are set, so selectedMoney is the
     * first label of this tab until the user taps another amount.
     */
    private void showMoneyOptions(MeWithDrawalsBean.ExchangeItem item) {

        // Reads payType, so callers must set payType before calling; the tab listener does this
        // first.
        tv_tx.setText(payType == 1 ? "提现" : "充值");
        tvName.setHint(payType == 1 ? "输入真实姓名" : "输入手机号码");
        tvAcc.setHint(payType == 1 ? "输入支付宝账号" : "再次输入手机号码");
        tvMoney1.setText(item.getValue1() + "元");
        tvMoney2.setText(item.getValue2() + "元");
        tvMoney3.setText(item.getValue3() + "元");
        tvMoney4.setText(item.getValue4() + "元");
        tvMoney5.setText(item.getValue5() + "元");
        tvMoney6.setText(item.getValue6() + "元");
        highlightMoneyButton(tvMoney1);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void loadDataSuccess(MeWithDrawalsBean data) {
        showConfig(data);
    }

    public void showConfig(MeWithDrawalsBean data) {
        tvTxsm.setText(data.getContent());
        // Entries are matched by their desc text; entries with any other desc are ignored.
        for (MeWithDrawalsBean.ExchangeItem item : data.getJa()) {
            if ("支付宝".equals(item.getDesc())) {
                alipayItem = item;
            } else if ("手机话费".equals(item.getDesc())) {
                phoneFeeItem = item;
            }
        }
        // The listener is attached only after both tabs exist, so the first tab becoming selected
        // does not fire it. The explicit call at the end fills the initial Alipay amounts instead.
        if (!isFinishing()) {
            tablayout.addTab(tablayout.newTab().setText("支付宝"));
            tablayout.addTab(tablayout.newTab().setText("话费"));
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 (Alipay tab) gives 1, and position 1 (phone tab) gives 2,
                    // matching the values validateInput and the server expect.
                    payType = tab.getPosition() + 1;
                    if (payType == 1) {
                        showMoneyOptions(alipayItem);
                    } else {
                        showMoneyOptions(phoneFeeItem);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        showMoneyOptions(alipayItem);
    }

    @Override
    public void onWithdrawSuccess(int selectedTabPosition, String myMoney) {
        Intent intent = new Intent(this, MeWithDrawalsSuccessActivity.class);
        // The success screen gets the label text the user picked and the balance string taken from
        // the server response.
        intent.putExtra("money", selectedMoney);
        intent.putExtra("myMoney", myMoney);

        startActivity(intent);
        // A fresh Intent carries the same two values back to whoever started this screen, then the
        // screen closes.
        intent = new Intent();
        intent.putExtra("money", selectedMoney);
        intent.putExtra("myMoney", myMoney);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Separate factory so a subclass can supply its own presenter.
     */
    protected WithdrawalsPresenter newPresenter() {
        return new WithdrawalsPresenter(this);
    }


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_mewithdrawals;
    }


}
