/*
 * Shows an app-update prompt built from a SettingBean and, on confirm, downloads the new APK and
 * installs it. onCreate inflates the layout, then fills and wires its views. Pressing confirm
 * starts DownloadHelper.downloadApk, whose listener swaps the button row for a progress row and
 * updates the percentage. On completion it installs the file from the returned path and dismisses
 * the dialog. The constructor's context is kept apart from the dialog's own context because the
 * install step casts it to Activity.
 */
package zixun.digu.ke.main.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.i;
import com.quadario.common.utils.UIHandler;

import java.lang.ref.WeakReference;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.personal.setting.SettingBean;
import zixun.digu.ke.utils.DownloadHelper;
import zixun.digu.ke.utils.SystemUtil;

public final class UpdateDialog extends AppCompatDialog {

    private final Context context;
    /**
     * Holds the i instance made on the latest confirm click; each click replaces it.
     */
    private i downloader;
    private SettingBean settingBean;

    public UpdateDialog(Context context, SettingBean setingBean) {
        super(context);
        this.context = context;
        this.settingBean = setingBean;
    }

    /**
     * onComplete casts this to Activity, so the dialog must be constructed with an Activity
     * context.
     */
    public final Context getOwnerContext() {
        return this.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_app_update);
        Window window = this.getWindow();
        // Color 0 is fully transparent ARGB, so the window's default background is replaced and
        // only the layout's own drawing shows.
        Drawable drawable = new ColorDrawable(0);
        window.setBackgroundDrawable(drawable);
        // Must follow setContentView; before it findViewById finds no views and the setText calls
        // in bindViews would throw.
        this.bindViews();
        this.bindListeners();
    }

    private void bindViews() {
        TextView affirm_title = (TextView) this.findViewById(R.id.affirm_title);
        affirm_title.setText("发现新版本（" + this.settingBean.getVersion() + ")");
        TextView content_update = (TextView) this.findViewById(R.id.content_update);
        content_update.setText(this.settingBean.getDesc());
        // forced update: the cancel button is hidden
        if (this.settingBean.getCisupdate().equals("1")) {
            TextView affirm_cancel = (TextView) this.findViewById(R.id.affirm_cancel);
            // Only the exact string "1" hides the button; any other value leaves cancel visible,
            // and its click listener is still attached either way.
            affirm_cancel.setVisibility(View.GONE);
        }

    }

    private void bindListeners() {
        ((TextView) this.findViewById(R.id.affirm_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UpdateDialog.this.cancel();
            }
        });
        ((TextView) this.findViewById(R.id.affirm_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A fresh i is created on every confirm press and passed to downloadApk along with
                // the download URL and this app's package name.
                downloader = new i();
                // The context goes in through a WeakReference so the download code does not hold
                // the dialog's context strongly.
                WeakReference context = new WeakReference<>(UpdateDialog.this.getContext());
                String durl = UpdateDialog.this.settingBean.getDurl();
                Context dialogContext = UpdateDialog.this.getContext();
                String packageName = dialogContext.getPackageName();
                i task = downloader;
                DownloadHelper.downloadApk(context, durl, packageName, task, new DownloadHelper.DownloadListener() {
                    @Override
                    public void onStart() {
                        // Each listener callback posts its view work through UIHandler instead of
                        // touching views directly, since the listener makes no promise about which
                        // thread calls it.
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                LinearLayout select_view = (LinearLayout) UpdateDialog.this.findViewById(R.id.select_view);
                                select_view.setVisibility(View.GONE);
                                LinearLayout pro_view = (LinearLayout) UpdateDialog.this.findViewById(R.id.pro_view);
                                pro_view.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long downloaded, long total, final int percent) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                TextView pro_number = (TextView) UpdateDialog.this.findViewById(R.id.pro_number);
                                // The same percent drives both the label and the bar: 42 gives the
                                // text "42%" and a bar at 42 of its max.
                                pro_number.setText(percent + "%");
                                ProgressBar progressBar = (ProgressBar) UpdateDialog.this.findViewById(R.id.progressBar_load);
                                progressBar.setProgress(percent);
                            }
                        });
                    }

                    @Override
                    public void onComplete(final String path) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                // A null or empty path skips the install, but the dialog is still
                                // dismissed.
                                if (!TextUtils.isEmpty(path))
                                    SystemUtil.installApk((Activity) UpdateDialog.this.getOwnerContext(), path);
                                DialogExtKt.dismissDialog(UpdateDialog.this);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public final void run() {
                                // Failure only closes the dialog; the code and message are not
                                // shown.
                                DialogExtKt.dismissDialog(UpdateDialog.this);
                            }
                        });
                    }
                });
            }
        });
    }
}
