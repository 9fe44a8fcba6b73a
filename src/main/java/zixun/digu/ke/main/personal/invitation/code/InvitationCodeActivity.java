/*
 * Screen where the user types an invitation code and submits it through the presenter. A
 * successful reply arrives in loadDataSuccess, and the "gold" value is shown in a reward dialog
 * that closes itself after 1.5 seconds. Closing that dialog, or pressing the first id or tv_jum,
 * leaves the screen the same way. If the activity was opened with a data Uri it finishes.
 * Otherwise it stores userType and launches HomeActivity.
 */
package zixun.digu.ke.main.personal.invitation.code;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.HomeActivity;

public class InvitationCodeActivity extends TopNewActivity implements InvitationCodeView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_strmoney)
    TextView tvStrmoney;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Value stored under "userType_kzx" and passed to HomeActivity when leaving without a data
     * Uri.
     */
    private int userType;
    /**
     * Uri the activity was started with. When it is non-null, leaving the screen finishes the
     * activity instead of opening HomeActivity.
     */
    Uri data = null;

    @Override
    protected InvitationCodePresenter createPresenter() {
        return new InvitationCodePresenter(this);
    }

    @OnClick({2131230820, R.id.tv_doLogin, R.id.tv_jum})
    public void setOnClick(View view) {
        // The first id and tv_jum share the same leave-the-screen handling.
        switch (view.getId()) {
            case 2131230820:
            case R.id.tv_jum:
                if (data != null) {
                    finish();
                } else {
                    // The type is written to preferences before HomeActivity is launched. This
                    // branch does not finish the activity.
                    SPUtil.getInstance(this).putInt("userType_kzx", userType);
                    HomeActivity.launch(InvitationCodeActivity.this,userType);
                }
                break;
            case R.id.tv_doLogin:
                // Input that is empty or only whitespace shows a toast and sends nothing.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showShort(this, "邀请码未输入");
                    return;
                }
                ((InvitationCodePresenter) mPresenter).submitInviteCode(this, editText.getText().toString().trim());
                break;
        }
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        data = getIntent().getData();
        if (data != null) {
            try {
                userType = Integer.valueOf(data.getQueryParameter("userType"));
            } catch (NumberFormatException e) {
                // A link without a numeric userType parameter keeps the default 0.
            }
        }
        title.setText("邀请码");
        // The extra is read after the link, so its value (0 when absent) is the one used from here
        // on.
        userType = getIntent().getIntExtra("userType", 0);
    }

    /**
     * @param context 上下文Activity
     * @return intent对象
     */
    public static Intent newIntent(Activity context, int userType) {
        // The intent carries only the userType extra and no data Uri, so this screen later exits
        // to HomeActivity.
        Intent intent = new Intent();
        intent.setClass(context, InvitationCodeActivity.class);
        intent.putExtra("userType", userType);
        return intent;
    }

    /**
     * 奖励狗币弹窗
     */
    private Dialog dialog = null;

    /**
     * The dialog is built and shown only on the first call. Later calls reuse it with its first
     * text and dismiss listener, and only schedule another dismissal.
     */
    private void showRewardDialog(final int type, String content) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.customDialog);
            //点击空白处或者返回失效
            dialog.setCancelable(false);
            //点击空白不消失
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false);
            dialog.setContentView(view);
            TextView tvStrMoney = view.findViewById(R.id.tv_glod);
            // Type 2 shows gold, for example content "10" gives "奖励金币 +10". Type 3 swaps the image
            // and shows a count only when content is non-empty. Other types keep the layout's
            // defaults.
            if (type == 2) {
                tvStrMoney.setText(String.format("奖励金币 +%s", content));
            } else if (type == 3) {
                ImageView idPic = view.findViewById(R.id.image_share);
                idPic.setImageResource(R.drawable.icon_details_pack);
                if (!TextUtils.isEmpty(content)) {
                    tvStrMoney.setText(String.format("幸运锦囊 +%s个", content));
                }
            }
            dialog.show();
            // Only a type 2 dialog triggers leaving the screen when it closes, using the same path
            // as the skip buttons.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (type == 2) {
                        if (data != null) {
                            finish();
                        } else {
                            SPUtil.getInstance(InvitationCodeActivity.this).putInt("userType_kzx", userType);
                            HomeActivity.launch(InvitationCodeActivity.this,userType);
                        }
                    }
                }
            });
        }
        // Back presses and outside touches are disabled, so in this class this timer is what
        // closes the dialog, 1500 ms after each call.
        UIHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);
    }

    @Override
    public boolean isActive() {
        // The view counts as active until finishing has begun.
        return !isFinishing();
    }

    @Override
    public void loadDataSuccess(Object object) {
        // A null result returns without any feedback to the user.
        final JsonObject jsonObject = (JsonObject) object;
        if (jsonObject == null)
            return;

        if (!isFinishing())
            showRewardDialog(2, jsonObject.get("gold").getAsString());

    }
}
