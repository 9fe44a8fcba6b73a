/*
 * Cancels the held permission request when the dialog it is attached to is cancelled. Closing the
 * rationale without pressing a button then ends the request.
 */
package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

final class CancelListener implements DialogInterface.OnCancelListener
{
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.request.cancel();
    }

    CancelListener(RequestExecutor request)
    {
        this.request = request;
    }

    private final RequestExecutor request;
}
