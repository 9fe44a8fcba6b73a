/*
 * Adapts a list of withdrawal records to rows for XRefreshView's recycler adapter base. The base's
 * three overrides forward to wrapHolder, inflateHolder and bindHolder. replaceItems and
 * appendItems change items and redraw the whole list. bindHolder fills each row from its record,
 * and for failed records only it makes the row open a dialog with the reason.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLog;

public class WithdrawalsLogAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<WithdrawalsLogAdapter.ItemHolder> {
    /**
     * getAdapterItemViewType returns only this type, so inflateHolder always inflates a row
     * layout.
     */
    final int typeItem = 1;
    /**
     * Never returned by getAdapterItemViewType(); inflateHolder would return null for it.
     */
    final int typeOther = 2;
    /**
     * Backing list; the positions passed to bindHolder index straight into it.
     */
    List<WithdrawalsLog.WithdrawalRecord> items = new ArrayList<>();
    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when resources
         * is read.
         */
        Resources resources = itemView.getResources();
        TextView amountView;
        TextView timeView;
        TextView typeView;
        TextView statusView;


        /**
         * With convert false no child views are looked up, and all four text fields stay null.
         */
        public ItemHolder(View itemView,boolean convert) {
            super(itemView);
            if(convert) {
                amountView = (TextView) itemView.findViewById(R.id.amount);
                timeView = (TextView) itemView.findViewById(R.id.time);
                typeView = (TextView) itemView.findViewById(R.id.type);
                statusView = (TextView) itemView.findViewById(R.id.status);
            }
        }
    }

    @Override
    public ItemHolder getViewHolder(View headerView) {
        // Holders made here are wrapped with convert false, so they get no child views.
        return wrapHolder(headerView);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean convert) {
        return inflateHolder(parent, viewType,convert);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int realPosition, boolean convert) {
        bindHolder(itemHolder, realPosition,convert);
    }


    public ItemHolder wrapHolder(View view) {
        return new ItemHolder(view,false);
    }

    /**
     * Copies the given records into items, so later changes to the caller's list don't show here.
     */
    public void replaceItems(List<WithdrawalsLog.WithdrawalRecord> items) {
        clearItems();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void appendItems(List<WithdrawalsLog.WithdrawalRecord> items) {
        // A null list is ignored and nothing is redrawn.
        if (items == null)
            return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; callers redraw afterwards, as replaceItems does.
     */
    public void clearItems() {
        this.items.clear();
    }

    public ItemHolder inflateHolder(ViewGroup parent, int viewType, boolean convert) {
        ItemHolder holder = null;
        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_mewithdrawals_log, parent, false);
            holder = new ItemHolder(view,convert);
        }

        return holder;
    }

    public void bindHolder(ItemHolder holder, int position, boolean convert) {
        final WithdrawalsLog.WithdrawalRecord item = items.get(position);
        // Type 1 gets one label; every other value, including unknown ones, gets the other.
        if(item.getType() == 1){
            holder.typeView.setText("支付宝提现");
        }else{
            holder.typeView.setText("话费提现");
        }
        // date_time is formatted through DateUtils with a pattern that runs from year to seconds.
        holder.timeView.setText(DateUtils.formatTime(item.getDate_time(),"yyyy-MM-dd HH:mm:ss"));
        // The amount's string form is followed by the unit character.
        holder.amountView.setText(String.format("%s元", item.getMoney()));
        // recycled rows must not keep a listener from a failed record
        holder.itemView.setOnClickListener(null);
        // Statuses 0, 1 and 2 each set text, color and background. Any other value leaves the
        // status view as the holder's last binding left it.
        switch (item.getStatus()){
            case 0:
                holder.statusView.setText("提现中");
                holder.statusView.setTextColor(holder.resources.getColor(R.color.color_ee4444));
                holder.statusView.setBackground(holder.resources.getDrawable(R.drawable.shape_drawslog_status_0));
                break;
            case 1:
                holder.statusView.setText("提现成功");
                holder.statusView.setTextColor(holder.resources.getColor(R.color.color_FF9933));
                holder.statusView.setBackground(holder.resources.getDrawable(R.drawable.shape_drawslog_status_1));
                break;
            case 2:
                holder.statusView.setText("提现失败");
                holder.statusView.setTextColor(holder.resources.getColor(R.color.color_999999));
                holder.statusView.setBackground(holder.resources.getDrawable(R.drawable.shape_drawslog_status_2));
                // Only failed records become clickable. The listener captures this row's record,
                // and the dialog shows its reason with a single close button.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());
                        builder.setTitle("提现失败");
                        builder.setMessage(item.getReason());
                        builder.setNegativeButton("关闭", (dialog, which) -> {
                            dialog.dismiss();
                        });

                        builder.create().show();
                    }
                });
                break;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The row count equals the number of stored records.
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return typeItem;
    }

}
