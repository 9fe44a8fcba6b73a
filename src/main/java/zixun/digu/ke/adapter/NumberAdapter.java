/*
 * Binds a Number of milliseconds to a countdown line driven by a CountdownTimer held in the
 * ViewHolder. Each bind cancels the holder's previous timer before starting a new one, and
 * recycling cancels it too, so at most one timer writes into a given TextView. When a timer
 * finishes, it posts EventBusEvent 25 through EventMassage.
 */
package zixun.digu.ke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.CountdownTimer;
import zixun.digu.ke.utils.SystemUtil;

/**
 * Super click header that counts down the milliseconds until the next batch of tasks. When the
 * count runs out, event 25 without data asks the screen to reload; 0 means no countdown and hides
 * the line.
 */
public class NumberAdapter extends ItemViewBinder<Number, NumberAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_super_click_countdown, parent, false));
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, Number item) {
        // Cancelled before anything else so an old countdown cannot keep overwriting this holder's
        // text or send event 25 for an item no longer shown.
        holder.cancelTimer();
        long millis = item.longValue();
        // Zero and negative values both hide the row, and no timer is left running for it.
        if (millis <= 0L) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Sets the text at once so the row does not show stale text before the first tick.
        holder.countdown.setText(SystemUtil.formatDurationHms(millis));
        // Ticks every 1000 ms starting from millis; the closure writes through the holder, which
        // is why the timer must be cancelled when the holder is reused.
        holder.timer = new CountdownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                holder.countdown.setText(SystemUtil.formatDurationHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Forces the text to zero because the last tick may have shown a value above zero.
                holder.countdown.setText(SystemUtil.formatDurationHms(0L));
                // The event is built with only the code 25 and no data.
                EventMassage.sendEvent(new EventBusEvent(25));
            }
        };
        holder.timer.start();
    }

    @Override
    protected void onViewRecycled(ViewHolder holder) {
        // Stops the countdown of a row that has scrolled away, so it neither updates a recycled
        // view nor fires event 25 for it later.
        holder.cancelTimer();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView countdown;
        /**
         * Null whenever no countdown is running for this holder.
         */
        CountdownTimer timer;

        ViewHolder(View itemView) {
            super(itemView);
            countdown = (TextView) itemView.findViewById(R.id.super_click_countdown_text);
        }

        void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
