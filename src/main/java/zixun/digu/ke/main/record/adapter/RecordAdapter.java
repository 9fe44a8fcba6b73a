/*
 * Shows lucky kit records in a RecyclerView using the item_turntable_record layout. Unlike the
 * other adapters here, it has no setData or addData. The list that getDataList returns is the only
 * way in. RecordHolder.bind gets each row together with its position so it can tell the last row
 * apart.
 */
package zixun.digu.ke.main.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.kit.record.RecordList;
import zixun.digu.ke.utils.TimeUtil;

/**
 * Adapter for the lucky kit record list, the twin of the lottery record adapter. The activity
 * changes the rows directly through getDataList and then calls notifyDataSetChanged itself.
 */
public final class RecordAdapter extends BaseRecyclerAdapter<RecordAdapter.RecordHolder> {

    /**
     * Declared final, so the reference getDataList hands out stays the adapter's list for its
     * whole lifetime.
     */
    private final ArrayList<RecordList.Ja> dataList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers must notify the adapter after changing it.
     */
    public final ArrayList<RecordList.Ja> getDataList() {
        return dataList;
    }

    @Override
    public RecordHolder getViewHolder(View view) {
        return new RecordHolder(view);
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_turntable_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position, boolean isItem) {
        holder.bind(dataList.get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    public final class RecordHolder extends RecyclerView.ViewHolder {
        public RecordHolder(View view) {
            super(view);
        }

        /**
         * Binds title and formatted time; the divider is hidden on the last row only.
         */
        void bind(RecordList.Ja record, int position) {
            ((TextView) itemView.findViewById(R.id.item_turn_record_name)).setText(record.getTitle());
            ((TextView) itemView.findViewById(R.id.item_turn_record_time)).setText(TimeUtil.formatDateTime(record.getDate_time()));
            // The check uses the count at bind time, so appending relies on notifyDataSetChanged
            // rebinding every visible row. For example, with 10 rows row 9 has no divider; after 5
            // more are added and everything is rebound, only row 14 lacks one.
            itemView.findViewById(R.id.item_turn_record_linear).setVisibility(position == getAdapterItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
