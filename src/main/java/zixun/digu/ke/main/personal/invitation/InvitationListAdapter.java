/*
 * Shows one of two rankings, apprentices or profit, in a RecyclerView as a header row at position
 * 0 followed by one row per entry. Only one list holds data at a time, because each setter clears
 * both lists before loading its own and refreshing. getItemViewType maps positions to types 3/4
 * for apprentices or 1/2 for profits, createItemView inflates the matching layout, and
 * ItemViewHolder looks up views for the row types. bindItem fills rows, reading list index
 * position - 1 for each data row.
 */
package zixun.digu.ke.main.personal.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking.ApprenticeItem;
import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking.ProfitRankingItem;

public class InvitationListAdapter extends RecyclerView.Adapter {
    /**
     * Apprentice ranking entries; it is checked before profits in both getItemViewType and
     * getItemCount, so it wins whenever it is non-empty.
     */
    private List<ApprenticeItem> apprentices = new ArrayList<>();
    /**
     * Profit ranking entries; they are used only while apprentices is empty.
     */
    private List<ProfitRankingItem> profits = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView always returns an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * 徒弟榜时调用
     */
    public void setApprentices(List<ApprenticeItem> list) {
        // The other list must be emptied, since a leftover apprentice list would take priority
        // over new profit data in type and count checks.
        profits.clear();
        this.apprentices.clear();
        this.apprentices.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 收益榜时调用
     */
    public void setProfits(List<ProfitRankingItem> list) {
        this.apprentices.clear();
        profits.clear();
        profits.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Types 1 and 3 inflate the profit and apprentice header layouts, and types 2 and 4 inflate
     * their row layouts.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profit_head, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profit, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apprentice_head, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_apprentice, parent, false);
                break;
        }

        return new ItemViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 apprentices the positions run 0 to 3: position 0 is type 3 (header)
        // and positions 1 to 3 are type 4.
        if (apprentices.size() > 0) {
            if (position == 0) {
                return 3;
            } else {
                return 4;
            }
        } else if (profits.size() > 0) {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }
        // Reached only when both lists are empty, and getItemCount then returns 0, so no row asks
        // for this type.
        return super.getItemViewType(position);
    }

    /**
     * Position 0 (the header) is left as inflated. Positions 1, 2 and 3 hide the rank text and
     * show medal images. From position 4 on, the rank text shows the position itself, so position
     * 4 displays "4".
     */
    public void bindItem(ItemViewHolder holder, int position) {
        if (position > 0) {
            if (position == 1) {
                holder.rank.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.me_prentice_one);
            } else if (position == 2) {
                holder.rank.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.me_prentice_two);
            } else if (position == 3) {
                holder.rank.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.me_prentice_three);
            } else {
                holder.rank.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.rank.setText(position + "");
            }
            // The type decides which list to read, and the entry is at position - 1, so position 1
            // reads the first element. Header types never get here because position is above 0.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 2:
                    ProfitRankingItem item = profits.get(position - 1);
                    holder.tpoints.setText(item.getTpoints() + "");
                    holder.pcid.setText(item.getPcid() + "");
                    holder.discipleNum.setText(item.getDiscipleNum() + "");
                    break;
                case 4:
                    ApprenticeItem item1 = apprentices.get(position - 1);
                    holder.nick.setText(item1.getNick());
                    holder.gold.setText(item1.getGold());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so 5 entries give 6 rows. Empty lists give 0, so no header
        // is shown alone.
        if (apprentices.size() > 0) {
            return apprentices.size() + 1;
        } else if (profits.size() > 0) {
            return profits.size() + 1;
        }
        return 0;
    }

    /**
     * Which fields are set depends on the row type. Header holders (types 1 and 3) leave every
     * field null, which bindItem tolerates because it skips position 0.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        ImageView icon;
        TextView pcid;
        TextView discipleNum;
        TextView tpoints;
        TextView nick;
        TextView gold;

        public ItemViewHolder(View view, int itemType) {
            super(view);
            // Profit rows get the rank, avatar, pcid, disciple count and points views. Apprentice
            // rows get the rank, avatar, nick and gold views.
            switch (itemType) {
                case 2:
                    icon = (ImageView) view.findViewById(R.id.iv_avatar);
                    rank = (TextView) view.findViewById(2131231506);
                    pcid = (TextView) view.findViewById(R.id.tv_pcid);
                    discipleNum = (TextView) view.findViewById(2131231837);
                    tpoints = (TextView) view.findViewById(2131231825);
                    break;
                case 4:
                    icon = (ImageView) view.findViewById(R.id.iv_avatar);
                    rank = (TextView) view.findViewById(2131230813);
                    nick = (TextView) view.findViewById(R.id.tv_nick);
                    gold = (TextView) view.findViewById(R.id.tv_gold);
                    break;
            }
        }
    }
}
