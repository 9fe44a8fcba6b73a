package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.e_2;

/**
 * Handles the "继续" button. It lets the pending permission request go on.
 */
final class ProceedListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.request.b();
    }

    ProceedListener(e_2 request)
    {
        this.request = request;
    }

    private final e_2 request;
}
