/*
 * Screen for entering a payout account and the name bound to it, in one of two modes picked by the
 * "type" extra: 1 for the first account kind, any other value for a mobile number. initView sets
 * the title, hints and notes for the mode and prefills both fields from the "accounts" bundle when
 * it holds both values. The submit button runs submitForm directly, or through a confirm dialog
 * when the "exflag" extra is 1; submitForm validates and hands the trimmed values to the
 * presenter. The presenter answers through loadDataSuccess, which returns the saved values to the
 * caller, or loadDataFail, which shows the error text.
 */
package zixun.digu.ke.main.withdraw.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.utils.DensityUtil;

public final class ManageAccessActivity extends TopNewActivity implements ManageAccessView {
    /**
     * Set in submitForm just before the request so that loadDataSuccess can hand the submitted
     * values back to the caller.
     */
    private String realName;
    private String account;
    /**
     * 1 selects the first account kind; any other value means mobile number mode and turns on the
     * phone format check.
     */
    private int accessType=1;
    /**
     * When 1, the submit button asks for confirmation in a dialog before submitting.
     */
    private int exFlag;
    /**
     * Previously bound values from the launching intent; validation rejects a submit that repeats
     * both unchanged.
     */
    private String savedAccount = "";
    private String savedName = "";

    protected ManageAccessPresenter createPresenter() {
        return new ManageAccessPresenter(this);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_manage_access;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras default to type 1 and no confirm dialog.
        accessType=getIntent().getIntExtra("type",1);
        exFlag = getIntent().getIntExtra("exflag",0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if(accessType==1){
            ((TextView) findViewById(R.id.title)).setText("管理支付宝");
            EditText manage_name_tv= (EditText) findCachedView(R.id.manage_name);
            manage_name_tv.setHint("请输入支付宝账户");
            EditText manage_acc_tv= (EditText) findCachedView(R.id.manage_acc);
            manage_acc_tv.setHint("请输入绑定支付宝的姓名");
            TextView manage_access_txsm= (TextView) findCachedView(R.id.manage_access_txsm);
            manage_access_txsm.setText(Html.fromHtml("1、请确保支付宝已实名认证，并填写<font color='#EE4444'>真实姓名(请不要写昵称)</font><br/>2、为了保证顺利提现，<font color='#EE4444'>30天内</font>不要更换其他账号，否则会导致提现不通过<br/>3、我们承诺不会向任何人透漏您的个人信息"));
        }else{
            ((TextView) findViewById(R.id.title)).setText("管理手机号");
            EditText manage_name_tv= (EditText) findCachedView(R.id.manage_name);
            manage_name_tv.setHint("请输入手机号码");
            EditText manage_acc_tv= (EditText) findCachedView(R.id.manage_acc);
            manage_acc_tv.setHint("请输入手机号绑定姓名");
            TextView manage_access_txsm= (TextView) findCachedView(R.id.manage_access_txsm);
            manage_access_txsm.setText(Html.fromHtml("1、请确保手机号已实名认证，并填写<font color='#EE4444'>真实姓名(请不要写昵称)</font><br/>2、为了保证顺利提现，<font color='#EE4444'>30天内</font>不要更换其他手机号，否则会导致提现不通过<br/>3、我们承诺不会向任何人透漏您的个人信息"));
        }
        // An absent "account" or "name" key in the bundle falls back to an empty string.
        Bundle bundle=getIntent().getBundleExtra("accounts");
        savedAccount = bundle.getString("account", "");
        savedName = bundle.getString("name", "");
        // Prefill only when both values are present, so a half-saved pair leaves both fields
        // blank.
        if(!TextUtils.isEmpty(savedAccount)&&!TextUtils.isEmpty(savedName)){
            ((EditText) findCachedView(R.id.manage_name)).setText(savedAccount);
            ((EditText) findCachedView(R.id.manage_acc)).setText(savedName);
        }
        ((TextView) findCachedView(R.id.manage_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(exFlag==1){
                    showConfirmDialog("");
                }else{
                    submitForm();
                }
            }
        });
    }
    private void submitForm(){
        if(validateInput()){
            // Only reached after validation passes; both values are trimmed before sending.
            account=((EditText) findCachedView(R.id.manage_name)).getText().toString().trim();
            realName=((EditText) findCachedView(R.id.manage_acc)).getText().toString().trim();
            ((ManageAccessPresenter) mPresenter).bindAccount(this,accessType,account,realName);
        }
    }
    private boolean validateInput(){
        String  countr = ((EditText) findCachedView(R.id.manage_name)).getText().toString().trim();
        if(TextUtils.isEmpty(countr)){
            ToastUtil.showShort(this,accessType==1?"请输入支付宝账号":"请输入手机号码");
            return false;
        }

        // 判断原账号是否一致
        if(!(TextUtils.isEmpty(savedAccount) || TextUtils.isEmpty(savedName))){
            // Compares the untrimmed field text with the saved pair; the submit is rejected only
            // when both fields match exactly.
            if(savedAccount.equals(((EditText)findCachedView(R.id.manage_name)).getText().toString()) && savedName.equals(((EditText)findCachedView(R.id.manage_acc)).getText().toString())){
                ToastUtil.showShort(this, accessType == 1 ? "请更改支付宝账号或姓名" : "请输入手机号码或姓名");
                return false;
            }
        }

        // 校验手机号码类型
        if(accessType!=1){
            String  phoneed = ((EditText) findCachedView(R.id.manage_name)).getText().toString().trim();
            // Matches 11 digits starting with 1 and then 3, 4, 5, 6, 7, 8 or 9, e.g. "13812345678";
            // matches() requires the whole string to fit.
            Pattern pattern = Pattern.compile("[1][3456789]\\d{9}");
            Matcher matchered = pattern.matcher(phoneed);
            if(!matchered.matches()){
                ToastUtil.showShort(this,"请输入正确的手机号码");
                return false;
            }

            String  names_tel = ((EditText) findCachedView(R.id.manage_acc)).getText().toString().trim();
            if(TextUtils.isEmpty(names_tel)) {
                ToastUtil.showShort(this, "请输入绑定者姓名");
                return false;
            }
            return true;
        }

        // Type 1 needs only a non-empty account and name; there is no format check.
        String  account_zfb = ((EditText) findCachedView(R.id.manage_name)).getText().toString().trim();
        if(TextUtils.isEmpty(account_zfb)) {
            ToastUtil.showShort(this, "请输入支付宝账号");
            return false;
        }

        String  names = ((EditText) findCachedView(R.id.manage_acc)).getText().toString().trim();
        if(TextUtils.isEmpty(names)) {
            ToastUtil.showShort(this, "请输入绑定者姓名");
            return false;
        }
        return true;
    }
    /**
     * An empty content string keeps the text already in the dialog layout; the only caller passes
     * "".
     */
    private void showConfirmDialog(String content) {
        Context context=this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v= LayoutInflater.from(context).inflate(R.layout.dialog_manage_acount, null);
        final AlertDialog dialog = builder.create();
        if(!TextUtils.isEmpty(content)){
            TextView dialog_manage_content=(TextView) v.findViewById(R.id.dialog_manage_content);
            dialog_manage_content.setText(content);
        }
        dialog.show();
        // These window changes come after show(); the width is 265 dp converted to pixels, and the
        // height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.dpToPx(context,265.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setContentView(v);
        v.findViewById(R.id.dialog_manage_cancel).setOnClickListener(new CancelClickListener(dialog));
        v.findViewById(R.id.dialog_manage_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled whether or not validation passes; on failure the
                // validation toast still shows.
                submitForm();
                dialog.cancel();
            }
        });
    }

    @Override
    public void loadDataFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void loadDataSuccess(Object data) {
        ToastUtil.showShort(this, "保存成功！");
        exFlag = 1;
        Intent intent = new Intent();
        intent.putExtra("access", account);
        intent.putExtra("name", realName);
        // Result code 101, with the account under "access" and the name under "name", lets the
        // caller update its display.
        setResult(101, intent);
        finish();
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    /**
     * Raw map from view id to view, created lazily on the first lookup.
     */
    private HashMap viewCache;

    // Looks up a view once and keeps it by id for later calls
    public View findCachedView(int viewId){
        if(viewCache==null){
            viewCache=new HashMap();
        }
        View cahceView= (View) viewCache.get(viewId);
        // A null lookup result is stored too, but get() returns null for it, so a missing id is
        // searched again on every call.
        if(cahceView==null){
            cahceView=findViewById(viewId);
            viewCache.put(viewId,cahceView);
        }
        return cahceView;
    }
}
