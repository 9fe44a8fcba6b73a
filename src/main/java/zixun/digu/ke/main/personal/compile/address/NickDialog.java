/*
 * Lets the user type a new nickname and checks that it is 2 to 12 characters long. It then passes
 * the name to a listener and closes; cancel closes without a callback.
 */
package zixun.digu.ke.main.personal.compile.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.quadario.common.utils.ToastUtil;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.DialogExtKt;

/**
 * 修改昵称的弹窗
 */
public final class NickDialog extends AppCompatDialog {

    /**
     * Set by showWithHint. It stays null when the dialog is opened with plain show(), and then
     * confirming only closes the dialog.
     */
    private NickDialogListener listener;

    public NickDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alter_nick);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.affirm_cancel)).setOnClickListener(view -> dismiss());

        ((TextView) findViewById(R.id.affirm_confirm)).setOnClickListener((view) -> {
            EditText text = (EditText) findViewById(R.id.alter_nick_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) text, "alter_nick_text");
            String nick = text.getText().toString();
            // length() counts UTF-16 code units, so a common Chinese character counts as one and a
            // name of 2 to 12 such characters passes. An invalid entry keeps the dialog open.
            if (TextUtils.isEmpty(nick) || nick.length() < 2 || nick.length() > 12) {
                ToastUtil.showShort(getContext(), "昵称必须在2~12个字符之间");
                return;
            }
            if (listener != null)
                listener.onNickEdited(nick);
            DialogExtKt.dismissDialog(this);
        });
    }

    public final void showWithHint(NickDialogListener onEditNick, String hint) {
        Intrinsics.checkParameterIsNotNull(onEditNick, "onEditNick");
        // show() runs onCreate on first display, so the EditText looked up below exists by then.
        // The listener is only read on a click, so setting it after show() is still in time.
        this.show();
        this.listener = onEditNick;
        if (!TextUtils.isEmpty(hint)) {
            EditText alterNickText = (EditText) findViewById(R.id.alter_nick_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) alterNickText, "alter_nick_text");
            alterNickText.setHint(hint);
        }
    }

    public interface NickDialogListener {
        void onNickEdited(String nick);
    }
}
