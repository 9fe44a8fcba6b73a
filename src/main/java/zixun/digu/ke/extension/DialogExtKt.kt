/*
 * Dismisses a possibly null dialog only while it is showing. If its context wraps an Activity, it
 * is dismissed only when actived() on that Activity returns true, and otherwise it stays open. Any
 * exception is caught and printed.
 */
@file:JvmName("DialogExtKt")

package zixun.digu.ke.extension

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.support.v7.app.AppCompatDialog
import com.quadario.common.extension.actived

fun Dialog?.dismissDialog() {
    try {
        if (this != null && this.isShowing) {
            // A context that is not a ContextWrapper throws ClassCastException here, and the catch
            // below absorbs it.
            val context = this.context as ContextWrapper
            val baseContext = context.baseContext
            if (baseContext is Activity) {
                if (baseContext.actived())
                    this.dismiss()
            } else this.dismiss()

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun AppCompatDialog?.dismissDialog() {
    try {
        if (this != null && this.isShowing) {
            val context = this.context as ContextWrapper
            val baseContext = context.baseContext
            if (baseContext is Activity) {
                if (baseContext.actived())
                    this.dismiss()
            } else this.dismiss()

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
