/*
 * Shows the outcome of an exchange with a title, body and tips line. Each can be replaced through
 * extras set by start; a missing or empty extra keeps the default text. Both the back view and the
 * main button post event code 16, return the "money" and "myMoney" extras as an OK result and
 * close the screen.
 */
package zixun.digu.ke.main.personal.withdrawals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;

public class MeWithDrawalsSuccessActivity extends TopNewActivity {
    /**
     * Read from the starting intent in initView and only echoed back in the result.
     */
    String money;
    String myMoney;

    private String titleText = "兑换提现";
    private String bodyText = "提现成功";
    private String tipsText = "您的提现申请已提交，到账时间1-5个工作日。请您耐心等待。谢谢！";

    /**
     * Both branches act the same, so either exit gives the caller an identical result.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back: // 返回
                    EventMassage.sendEvent(new EventBusEvent<>(16));
                    Intent intent = new Intent();
                    intent.putExtra("money", money);
                    intent.putExtra("myMoney", myMoney);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.tv_but:
                    EventMassage.sendEvent(new EventBusEvent<>(16));
                    intent = new Intent();
                    intent.putExtra("money", money);
                    intent.putExtra("myMoney", myMoney);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Any argument may be null; a null or empty value leaves the matching default text in place.
     * This path passes no money extras.
     */
    public static void start(Context context,
                             @Nullable String intentTitle,
                             @Nullable String intentText,
                             @Nullable String outTips) {
        Intent intent = new Intent(context, MeWithDrawalsSuccessActivity.class);
        intent.putExtra("intent:title", intentTitle);
        intent.putExtra("intent:text", intentText);
        intent.putExtra("intent:tips", outTips);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            String intentTitle = intent.getStringExtra("intent:title");
            if (!TextUtils.isEmpty(intentTitle)) {
                titleText = intentTitle;
            }
            String intentText = intent.getStringExtra("intent:text");
            if (!TextUtils.isEmpty(intentText)) {
                bodyText = intentText;
            }

            String tips = intent.getStringExtra("intent:tips");
            if (!TextUtils.isEmpty(tips)) {
                tipsText = tips;
            }
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(com.airbnb.lottie.R.id.title);
        TextView t = (TextView) findViewById(R.id.complaint_t);
        TextView ttt = (TextView) findViewById(R.id.ttt);
        // Must run before the setText calls, since it overwrites the default texts they display.
        readIntentExtras();
        title.setText(titleText);
        t.setText(bodyText);
        ttt.setText(tipsText);
        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.tv_but).setOnClickListener(clickListener);

        // Values stay null when the screen was opened without these extras, for example through
        // start.
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        myMoney = intent.getStringExtra("myMoney");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, since the screen sends no requests.
        return null;
    }


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_mewithdrawals_success;
    }
}
