/*
 * Lists money records in a RecyclerView. setData replaces the internal list and addData appends to
 * it, and each then redraws everything; RecordHolder.bind fills each row. The unit suffix comes
 * from detailType, read at bind time, so it should be set before data arrives. A later change
 * affects only rows bound after it.
 */
package zixun.digu.ke.main.personal.money;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.TimeUtil;

/**
 * Gold (detail type 1) or cash (any other) records: what each was for, when, and the amount in
 * gold or yuan.
 */
public final class MoneyDetailAdapter extends BaseRecyclerAdapter<MoneyDetailAdapter.RecordHolder> {

    private final ArrayList<MoneyDetailBean.Record> records = new ArrayList<>();
    /**
     * Defaults to gold; any value other than 1 shows yuan.
     */
    private int detailType = 1;

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setData(List<MoneyDetailBean.Record> list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MoneyDetailBean.Record> list) {
        records.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder getViewHolder(View view) {
        return new RecordHolder(view);
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_detail, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position, boolean isItem) {
        holder.bind(records.get(position));
    }

    @Override
    public int getAdapterItemCount() {
        return records.size();
    }

    public final class RecordHolder extends RecyclerView.ViewHolder {
        public RecordHolder(View itemView) {
            super(itemView);
        }

        void bind(MoneyDetailBean.Record record) {
            TextView title = (TextView) itemView.findViewById(R.id.money_detail_title);
            // With an empty title only taskName shows; otherwise both are joined by a space, for
            // example "Sign in" and "day 3" give "Sign in day 3".
            title.setText(TextUtils.isEmpty(record.getTitle()) ? record.getTaskName() : record.getTaskName() + " " + record.getTitle());
            TextView time = (TextView) itemView.findViewById(R.id.money_detail_time);
            time.setText(TimeUtil.formatDateTime(record.getDate_time()));
            TextView amount = (TextView) itemView.findViewById(R.id.money_detail_amount);
            // The unit is appended to the reward text as given, so "+50" becomes "+50金币" for gold
            // or "+50元" for cash. A null reward shows as "null".
            amount.setText(record.getTaskReward() + (detailType == 1 ? "金币" : "元"));
        }
    }
}
