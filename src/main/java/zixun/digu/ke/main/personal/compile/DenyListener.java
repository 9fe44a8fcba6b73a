/*
 * Click listener that cancels the held permission request; PermissionRationale attaches it to the
 * refusing button.
 */
package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

final class DenyListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.request.cancel();
    }

    DenyListener(RequestExecutor request)
    {
        this.request = request;
    }

    private final RequestExecutor request;
}
