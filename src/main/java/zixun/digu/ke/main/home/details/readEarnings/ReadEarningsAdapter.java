/*
 * Adapts the earnings list to a RecyclerView with two fixed header rows, one footer row, and an
 * empty-state row that stands in for entries when the list is empty. Positions map to data with an
 * offset of two. With three entries the count is 6, positions 2 to 4 bind items 0 to 2, and
 * position 5 is the footer. The activity fills items directly through getItems and then notifies
 * the adapter.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.TimeUtil;

public final class ReadEarningsAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter {
    /**
     * Changed from outside through getItems, which returns this same list.
     */
    private final ArrayList<ReadEarningsBean.Ja> items = new ArrayList<>();
    private final int typeTop = 10;
    private final int typeTop2= 11;
    private final int typeItem= 12;
    private final int typeBottom = 13;
    private final int typeNull = 14;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createItemHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((ItemHolder) holder, position, isItem);
    }

    public final ArrayList<ReadEarningsBean.Ja> getItems() {
        return items;
    }

    public int getAdapterItemCount()  {
        // An empty list gives four rows: top, top2, the empty-state row and bottom. Otherwise the
        // count is the n entries plus top, top2 and bottom.
        return items.size() == 0 ? 4 : items.size() + 3;
    }


    public int getAdapterItemViewType(int position) {
        // The empty check for position 2 comes first. With no items, position 3 equals count minus
        // 1 and becomes the footer.
        return items.size() == 0 && position == 2 ? typeNull : (position == 0?typeTop:(position == 1?typeTop2:(position == getAdapterItemCount() - 1?typeBottom:typeItem)));
    }


    public   ItemHolder createItemHolder( ViewGroup parent,  int viewType,  boolean isItem) {

        // Any view type that does not match falls back to the plain item layout.
        return viewType == typeTop?
                new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings_top, parent, false)):
                (viewType == typeTop2? new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings_top2, parent, false)):
                        (viewType == typeBottom?new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings_bottom, parent, false)):
                                (viewType == typeItem?new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings, parent, false)):
                                        (viewType == typeNull?new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings_null, parent, false)):
                                                new ItemHolder(LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_read_earnings, parent, false))))));
    }


    public void bindItemHolder( ItemHolder holder,  int position,  boolean isItem) {
        // Only entry rows are bound, so header, footer and empty-state rows keep the content of
        // their inflated layout.
        if(getAdapterItemViewType(position) == typeItem &&  holder != null) {
            // Subtracting 2 skips the two header rows, so position 2 binds items.get(0).
            holder.bindItem(items.get(position-2),position);
        }
    }

    public ItemHolder createHolder(View view) {
        return new ItemHolder(view);
    }


    public final class ItemHolder extends RecyclerView.ViewHolder{
        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each call looks up the four TextViews again. The date goes through
         * TimeUtil.formatDateTime before it is shown.
         */
        public final void bindItem(ReadEarningsBean.Ja content,int pos){
            View view = itemView;
            ((TextView) view.findViewById(R.id.item_read_name)).setText(content.getTaskName());
            View view1 = itemView;
            ((TextView) view1.findViewById(R.id.item_read_money)).setText(content.getTaskReward());
            View view2 = itemView;
            ((TextView) view2.findViewById(R.id.item_read_info)).setText(content.getTitle());
            View view4 = itemView;
            ((TextView) view4.findViewById(R.id.item_read_time)).setText(TimeUtil.formatDateTime(content.getDate_time()));
        }
    }

}
