/*
 * Adapts the platform CountDownTimer to subclassing: the inner timer's two callbacks are forwarded
 * to onTick and onFinish here, which do nothing unless overridden, and start and cancel are final
 * pass-throughs.
 */
package zixun.digu.ke.utils;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread: onTick every interval with the time left, onFinish at the end.
 * Subclasses override the callbacks they need.
 */
public class CountdownTimer {

    private final CountDownTimer timer;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        // The inner timer is built once in the constructor, so duration and interval are fixed for
        // the object's life.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.onFinish();
            }
        };
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }

    public final void start() {
        timer.start();
    }

    public final void cancel() {
        timer.cancel();
    }
}
