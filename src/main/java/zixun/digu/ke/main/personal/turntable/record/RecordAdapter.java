/*
 * Shows TurntableRecord.Ja items, each as a title and a formatted time, in the refresh library's
 * RecyclerView adapter. The rows live in records, which getRecords hands out as the live list.
 * Callers clear or append to it and then call the notify methods themselves, as
 * TurntableRecordActivity does. The base-class hooks delegate to createHolder, inflateHolder and
 * bindHolder.
 */
package zixun.digu.ke.main.personal.turntable.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.TimeUtil;

public final class RecordAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter{

    /**
     * The same list instance lasts as long as the adapter, so references taken through getRecords
     * never go stale.
     */
    private final ArrayList<TurntableRecord.Ja> records = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return (RecyclerView.ViewHolder) createHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return (RecyclerView.ViewHolder) inflateHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((RecordHolder) holder, position, isItem);
    }

    /**
     * Returns the field itself, not a copy; changes show up only after a notify call.
     */
    public final ArrayList<TurntableRecord.Ja> getRecords() {
        return this.records;
    }

    public RecordHolder createHolder(View view) {
        return new RecordHolder(view);
    }

    public RecordHolder inflateHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        return new RecordHolder(inflater != null ? inflater.inflate(R.layout.item_turntable_record, parent, false) : null);
    }

    @Override
    public int getAdapterItemCount() {
        return this.records.size();
    }


    public void bindHolder(RecordHolder holder, int position, boolean isItem) {
        if (holder != null) {
            Object item = this.records.get(position);
            holder.bind((TurntableRecord.Ja) item,position);
        }

    }

    public final class RecordHolder extends RecyclerView.ViewHolder {
        public RecordHolder(View view) {
            super(view);
        }

        public final void bind(TurntableRecord.Ja recordBean,int position) {
               TextView item_turn_record_name = (TextView) this.itemView.findViewById(R.id.item_turn_record_name);
               item_turn_record_name.setText(recordBean.getTitle());
               TextView item_turn_record_time = (TextView) this.itemView.findViewById(R.id.item_turn_record_time);
               // getDate_time is passed to TimeUtil.formatDateTime before display.
               item_turn_record_time.setText(TimeUtil.formatDateTime(recordBean.getDate_time()));
            // The view item_turn_record_linear is hidden on the last row. The else branch restores
            // it, because a reused holder may have been last before.
            if (position ==getAdapterItemCount()-1){
                View item_turn_record_linear = this.itemView.findViewById(R.id.item_turn_record_linear);
                item_turn_record_linear.setVisibility(View.GONE);

            }else {
                View item_turn_record_linear = this.itemView.findViewById(R.id.item_turn_record_linear);
                item_turn_record_linear.setVisibility(View.VISIBLE);
            }
        }
    }


}
