/*
 * Cancels the dialog it was built with when its view is clicked; the withdraw screen attaches it
 * to the button of its once-a-day notice.
 */
package zixun.digu.ke.main.withdraw;

import android.support.v7.app.AppCompatDialog;
import android.view.View;

final class CancelDialogClickListener
        implements View.OnClickListener
{
    final AppCompatDialog dialog;

    CancelDialogClickListener(AppCompatDialog paramAppCompatDialog)
    {
        dialog = paramAppCompatDialog;
    }

    @Override
    public final void onClick(View it)
    {
        dialog.cancel();
    }
}
