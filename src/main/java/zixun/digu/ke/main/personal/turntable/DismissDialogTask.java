package zixun.digu.ke.main.personal.turntable;

import android.app.Dialog;

import zixun.digu.ke.extension.DialogExtKt;

/**
 * Runnable posted to the UI handler to close a reward popup later, unless its activity is gone.
 */
final class DismissDialogTask implements Runnable {
    final Dialog dialog;

    DismissDialogTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogExtKt.dismissDialog(this.dialog);
    }
}
