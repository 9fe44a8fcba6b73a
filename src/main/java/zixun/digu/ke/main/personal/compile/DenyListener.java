package zixun.digu.ke.main.personal.compile;

import android.content.DialogInterface;

import com.yanzhenjie.permission.e_2;

/**
 * Handles the "拒绝" button. It cancels the pending permission request.
 */
final class DenyListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.request.c();
    }

    DenyListener(e_2 request)
    {
        this.request = request;
    }

    private final e_2 request;
}
