package zixun.digu.ke.main.personal.compile;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Rationale shown before the camera permission is requested. It lets the user continue or refuse.
 */
final class PermissionRationale<T> implements Rationale
{
    public static final PermissionRationale INSTANCE = new PermissionRationale<Object>();

    @Override
    public final void showRationale(Context context, List<String> data, final RequestExecutor executor)
    {
        (new AlertDialog.Builder(context)).setTitle((CharSequence) "权限申请").setMessage((CharSequence) "这些权限为必要权限，如果拒绝App将无法使用").setNegativeButton((CharSequence) "继续", (DialogInterface.OnClickListener) (new ProceedListener(executor))).setPositiveButton((CharSequence) "拒绝", (DialogInterface.OnClickListener) (new DenyListener(executor))).setOnCancelListener((DialogInterface.OnCancelListener) (new CancelListener(executor))).create().show();
    }
}
