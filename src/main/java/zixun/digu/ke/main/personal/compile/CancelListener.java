package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.e_2;

/**
 * Closing the rationale dialog cancels the request, just like pressing refuse.
 */
final class CancelListener implements DialogInterface.OnCancelListener
{
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.request.c();
    }

    CancelListener(e_2 request)
    {
        this.request = request;
    }

    private final e_2 request;
}
