package zixun.digu.ke.main.personal.turntable;

import android.app.Dialog;

/**
 * Runnable posted to the UI handler to close a reward popup later.
 */
final class DismissDialogTask implements Runnable {
    final Dialog dialog;

    DismissDialogTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
