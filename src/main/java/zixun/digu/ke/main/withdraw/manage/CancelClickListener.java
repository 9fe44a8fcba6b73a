/*
 * Click handler that closes the dialog it was built with, by cancelling it; the confirm dialog in
 * ManageAccessActivity uses it on its cancel button.
 */
package zixun.digu.ke.main.withdraw.manage;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog  dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }

    CancelClickListener( AlertDialog dialog) {
        this.dialog = dialog;
    }
}
