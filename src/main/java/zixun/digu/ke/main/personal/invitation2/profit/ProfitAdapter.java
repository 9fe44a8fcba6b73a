/*
 * Shows a paged ranking list as a header row at adapter position 0, followed by one row per
 * ranking entry. replaceData swaps the whole list and refreshes everything, while appendData adds
 * a page at the end and notifies only the inserted range. Because of the header, every adapter
 * position is one above its list index, and binding subtracts that one before reading an entry.
 * The first three entries show image badges, and later entries show their rank as a number.
 */
package zixun.digu.ke.main.personal.invitation2.profit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking;

@SuppressWarnings("unused")
public final class ProfitAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * headViewType is never assigned, so it stays 0 and stays distinct from this item type of 1.
     */
    private final int itemViewType = 1;
    private int headViewType;
    private final ArrayList<ProfitRanking.ProfitRankingItem> items = new ArrayList<>();

    /**
     * Clears and then copies the given list, so later changes to the caller's list do not reach
     * the adapter.
     */
    public final void replaceData(@NotNull List<ProfitRanking.ProfitRankingItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public final void appendData(@NotNull List<ProfitRanking.ProfitRankingItem> data) {
        // The count is taken before adding, so it equals 1 plus the old size, which is the adapter
        // position of the first new row. Example: with 10 entries the count is 11, and appending
        // 10 notifies 10 inserts starting at 11, which map to entries 10 to 19.
        int positionStart = getAdapterItemCount();
        int itemCount = data.size();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    // one extra slot for the header at position 0
    @Override
    public int getAdapterItemCount() {
        return 1 + items.size();
    }

    @Override
    public int getAdapterItemViewType(int muliViewType) {
        // Only position 0 is the header; every other position is an entry row.
        return muliViewType == 0 ? headViewType : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isLoadMore) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup == null ? null : viewGroup.getContext());
        // The header type gets the head layout. Both the item type and any other type fall back to
        // the entry layout.
        if (viewType == headViewType) {
            return new HeadHolder(inflater == null ? null : inflater.inflate(R.layout.layout_profit_head, viewGroup, false));
        } else {
            if (viewType == itemViewType) {
                return new ItemHolder(inflater == null ? null : inflater.inflate(R.layout.layout_profit, viewGroup, false));
            } else {
                return new ItemHolder(inflater == null ? null : inflater.inflate(R.layout.layout_profit, viewGroup, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i, boolean b) {
        if (viewHolder instanceof ItemHolder) {
            // Subtracting 1 turns the adapter position into a list index, for example adapter
            // position 1 into entry 0. The header holder is not an ItemHolder, so nothing is bound
            // to it.
            ProfitRanking.ProfitRankingItem data = items.get(i - 1);
            ((ItemHolder) viewHolder).bind(data, i - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Any view handed in here is wrapped as a HeadHolder, which has no binding logic.
        return new HeadHolder(view);
    }

    /**
     * Holds the header row, whose content stays as its layout was inflated.
     */
    public final class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Shows one ranking entry: a badge or rank number, then points, nickname and disciple count,
     * each turned into text with String.valueOf.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * The position is the zero-based list index, not the adapter position.
         */
        public final void bind(@NotNull ProfitRanking.ProfitRankingItem info, int position) {
            // Each branch sets the visibility of both the number and the image, because a recycled
            // row may have shown the other one before.
            switch (position) {
                case 0:
                    ((TextView) itemView.findViewById(R.id.profit_p)).setVisibility(View.GONE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_one);
                    break;
                case 1:
                    ((TextView) itemView.findViewById(R.id.profit_p)).setVisibility(View.GONE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_two);
                    break;
                case 2:
                    ((TextView) itemView.findViewById(R.id.profit_p)).setVisibility(View.GONE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_three);
                    break;
                // From index 3 onwards, the rank number is shown as 1 plus the index, so index 3
                // reads 4.
                default:
                    ((TextView) itemView.findViewById(R.id.profit_p)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.GONE);
                    ((TextView) itemView.findViewById(R.id.profit_p)).setText(String.valueOf(1 + position));
                    break;
            }
            ((TextView) itemView.findViewById(R.id.tv_blance)).setText(String.valueOf(info.getTpoints()));
            ((TextView) itemView.findViewById(R.id.tv_userid)).setText(String.valueOf(info.getNick()));
            ((TextView) itemView.findViewById(R.id.tv_countprofit)).setText(String.valueOf(info.getDiscipleNum()));
        }

    }

}
