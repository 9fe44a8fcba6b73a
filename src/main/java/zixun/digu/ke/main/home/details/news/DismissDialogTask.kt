/*
 * Runnable that dismisses its dialog through dismissDialog when run, so callers can post it with a
 * delay.
 */
package zixun.digu.ke.main.home.details.news

import android.app.Dialog
import zixun.digu.ke.extension.dismissDialog

/** 消失弹框任务 */
internal class DismissDialogTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        dialog.dismissDialog()
    }
}
