/*
 * Click listener that resumes the held permission request with execute; PermissionRationale
 * attaches it to the continue button.
 */
package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.RequestExecutor;

final class ProceedListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.request.execute();
    }

    ProceedListener(RequestExecutor request)
    {
        this.request = request;
    }

    private final RequestExecutor request;
}
