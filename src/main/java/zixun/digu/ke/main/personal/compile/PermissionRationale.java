/*
 * Shows a two-button rationale dialog for a pending permission request through one shared
 * INSTANCE.
 */
package zixun.digu.ke.main.personal.compile;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

final class PermissionRationale<T> implements Rationale
{
    public static final PermissionRationale INSTANCE = new PermissionRationale<Object>();

    /**
     * The negative 继续 button continues the request, while the positive 拒绝 button and cancelling
     * the dialog both cancel it.
     */
    @Override
    public final void showRationale(Context context, List<String> data, final RequestExecutor executor)
    {
        (new AlertDialog.Builder(context)).setTitle("权限申请").setMessage("这些权限为必要权限，如果拒绝App将无法使用").setNegativeButton("继续", new ProceedListener(executor)).setPositiveButton("拒绝", new DenyListener(executor)).setOnCancelListener(new CancelListener(executor)).create().show();
    }
}
