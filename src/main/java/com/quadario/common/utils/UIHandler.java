/*
 * Keeps one Handler on the main looper, created lazily in get() under the class lock.
 * runOnUiThread runs a task at once or queues it through that handler.
 */
package com.quadario.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler of the main thread.
 */
public final class UIHandler extends Handler {

    private static UIHandler instance;

    private UIHandler(Looper looper) {
        super(looper);
    }

    public static synchronized UIHandler get() {
        if (instance == null || instance.getLooper() != Looper.getMainLooper()) {
            instance = new UIHandler(Looper.getMainLooper());
        }
        return instance;
    }

    /** Runs the runnable now when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // A task run inline finishes before this call returns, while a posted one waits behind
        // messages already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else get().post(runnable);
    }
}
