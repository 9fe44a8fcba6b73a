/*
 * Shows a centered loading dialog with a fixed message over an activity; the user cannot cancel
 * it. The static show builds one with the customDialog theme and displays it unless the activity
 * is finishing.
 */
package zixun.digu.ke.wieght.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import zixun.digu.ke.R;

public class LoadingDialog extends Dialog {
    private String message = "正在加载中...";
    private ProgressBar progressBar = null;


    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither an outside touch nor back dismisses it, so the caller must dismiss the returned
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.setContentView(R.layout.dialog_loading);
        TextView contentView = findViewById(R.id.dialog_text);
        progressBar = findViewById(R.id.progressBar_flag);
        contentView.setText(message);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns the dialog even when the activity is finishing and nothing was shown, so callers can
     * dismiss it the same way in both cases.
     */
    public static LoadingDialog show(Activity activity) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }
}
