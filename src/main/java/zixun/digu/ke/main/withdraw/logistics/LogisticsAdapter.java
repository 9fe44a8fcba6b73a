/*
 * RecyclerView adapter that draws a vertical tracking timeline from a list of
 * LogisticsInfo.TrackPoint. setLogistics replaces the list wholesale and refreshes, and each row
 * is inflated from item_logistics and filled by LogisticsViewHolder.bind. Row styling depends only
 * on position. The first row gets the highlight colour and a state icon that changes when its text
 * says it has been signed for. The first and last rows hide the connector line on their open end.
 */
package zixun.digu.ke.main.withdraw.logistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.TimeUtil;

public final class LogisticsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list of points; setLogistics clears and refills it, and getItemCount and
     * bindHolder read it by index.
     */
    private final ArrayList<LogisticsInfo.TrackPoint> items = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here.
        bindHolder((LogisticsViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * logisticsBean must be non-null. Its elements are added into items, so later structural
     * changes to the caller's list do not reach the adapter until setLogistics is called again.
     */
    public final void setLogistics(List<LogisticsInfo.TrackPoint> logisticsBean) {
        Intrinsics.checkParameterIsNotNull(logisticsBean, "logisticsBean");
        // Clearing before adding means repeated calls replace rather than append; an empty list
        // empties the timeline.
        items.clear();
        items.addAll(logisticsBean);
        // A full refresh, since the old and new lists are not compared.
        notifyDataSetChanged();
    }


    public void bindHolder(LogisticsViewHolder holder, int position) {
        if (holder != null) {
            // Null holders are skipped; position indexes straight into items, so it must lie
            // between 0 and getItemCount minus one.
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the copied list, which the last-row check in bind also relies on.
        return items.size();
    }


    public LogisticsViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself; the parent is still passed so
        // the layout params of item_logistics apply.
        View itemView = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_logistics, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "LayoutInflater.from(pare\u2026logistics, parent, false)");
        return new LogisticsViewHolder(itemView);
    }


    /**
     * This is an inner, non-static class so bind can call getItemCount on the enclosing adapter to
     * find the last row.
     */
    public final class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public LogisticsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        public final void bind(LogisticsInfo.TrackPoint logistics, int position) {
            // The point must be non-null; position is used only for styling, not to read data.
            Intrinsics.checkParameterIsNotNull(logistics, "logistics");

            TextView textView = (TextView) this.itemView.findViewById(R.id.logistics_yyyy);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.logistics_yyyy");
            // The same time value is split twice by TimeUtil.splitDateTime, with selectors 1 and
            // 2, into the logistics_yyyy and logistics_time labels.
            textView.setText(TimeUtil.splitDateTime(logistics.getTime(), 1));
            textView = (TextView) this.itemView.findViewById(R.id.logistics_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.logistics_time");
            textView.setText(TimeUtil.splitDateTime(logistics.getTime(), 2));
            textView = (TextView) this.itemView.findViewById(R.id.logistics_content);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.logistics_content");
            // getContext returns the point's description text, not an Android Context; it also
            // drives the signed-for check below.
            textView.setText(logistics.getContext());

            View stateView;
            // Position 0 whose text contains 已签收 gets me_logistics3, position 0 otherwise gets
            // me_logistics2, and every later row gets me_logistics1. The match is case-sensitive
            // because ignoreCase is false.
            if (position == 0 && StringsKt.contains((CharSequence) logistics.getContext(), (CharSequence) "已签收", false)) {
                stateView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) stateView, "itemView");
                ((ImageView) stateView.findViewById(R.id.logistics_img_state)).setImageResource(R.drawable.me_logistics3);
            } else if (position == 0) {
                stateView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) stateView, "itemView");
                ((ImageView) stateView.findViewById(R.id.logistics_img_state)).setImageResource(R.drawable.me_logistics2);
            } else {
                stateView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) stateView, "itemView");
                ((ImageView) stateView.findViewById(R.id.logistics_img_state)).setImageResource(R.drawable.me_logistics1);
            }

            // the newest entry (position 0) is highlighted and has no top connector line
            View holderView;
            View child;
            TextView label;
            Context context;
            if (position == 0) {
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                child = holderView.findViewById(R.id.logistics_linear_top);
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView.logistics_linear_top");
                child.setVisibility(View.GONE);
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_yyyy);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                // Position 0 paints all three labels with color_FF9933, fetched through the row's
                // own context resources.
                label.setTextColor(context.getResources().getColor(R.color.color_FF9933));
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_time);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                label.setTextColor(context.getResources().getColor(R.color.color_FF9933));
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_content);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                label.setTextColor(context.getResources().getColor(R.color.color_FF9933));
            } else {
                // This branch restores VISIBLE and the grey colour because a recycled holder may
                // still carry the first row's hidden line and orange text.
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                child = holderView.findViewById(R.id.logistics_linear_top);
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView.logistics_linear_top");
                child.setVisibility(View.VISIBLE);
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_yyyy);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                label.setTextColor(context.getResources().getColor(R.color.color_888888));
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_time);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                label.setTextColor(context.getResources().getColor(R.color.color_888888));
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                label = (TextView) holderView.findViewById(R.id.logistics_content);
                child = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView");
                context = child.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "itemView.context");
                label.setTextColor(context.getResources().getColor(R.color.color_888888));
            }

            // The last row hides its bottom connector. With three points, row 0 hides only its top
            // line, row 1 shows both lines, and row 2 hides only its bottom line. With a single
            // point, both lines are hidden.
            if (position == LogisticsAdapter.this.getItemCount() - 1) {
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                child = holderView.findViewById(R.id.logistics_linear_bottom);
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView.logistics_linear_bottom");
                child.setVisibility(View.GONE);
            } else {
                // Reset to visible for the same recycling reason as the top line.
                holderView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) holderView, "itemView");
                child = holderView.findViewById(R.id.logistics_linear_bottom);
                Intrinsics.checkExpressionValueIsNotNull((Object) child, "itemView.logistics_linear_bottom");
                child.setVisibility(View.VISIBLE);
            }
        }
    }
}
