/*
 * Drives the profit ranking list with the same scheme as ApprenticeAdapter: view type 1 inflates
 * the header at position 0, and type 2 inflates one row per ProfitRankingItem. bindHolder maps
 * position p to items[p - 1], shows medal images for ranks 1 to 3 and a numeric rank after that,
 * and writes the nickname and tpoints value. addItems is the only way data enters; it appends and
 * then redraws everything.
 */
package zixun.digu.ke.main.personal.invitation.rankingList;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;

/**
 * Header at position 0 followed by rank rows; the row count is taken from the items.
 */
public class ProfitAdapter extends RecyclerView.Adapter {
    /**
     * Server-ordered rows; index 0 here is shown as rank 1.
     */
    List<ProfitRanking.ProfitRankingItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds a ProfitViewHolder.
        bindHolder( (ProfitViewHolder) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }

    public void addItems(List<ProfitRanking.ProfitRankingItem> lists) {
        // Existing rows are kept, so a repeated load adds after them rather than replacing them.
        items.addAll( lists );
        notifyDataSetChanged();
    }

    public ProfitViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        // 1 and 2 are the values getItemViewType returns; the header and the rows each have their
        // own layout but share the holder class.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.layout_profit_head, parent, false );
                break;
            case 2:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.layout_profit, parent, false );
                break;

        }
        return new ProfitViewHolder( view );
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    public void bindHolder(ProfitViewHolder holder, int position) {
        if (position > 0) {
            // Offset by one because the header occupies position 0.
            ProfitRanking.ProfitRankingItem item = items.get( position - 1 );
            // Every branch sets both visibilities because a recycled holder may arrive still
            // showing the medal or the number from another position.
            if (position == 1) {
                holder.rank.setVisibility( View.GONE );
                holder.icon.setVisibility( View.VISIBLE );
                holder.icon.setImageResource( R.drawable.me_prentice_one );
            } else if (position == 2) {
                holder.rank.setVisibility( View.GONE );
                holder.icon.setVisibility( View.VISIBLE );
                holder.icon.setImageResource( R.drawable.me_prentice_two );
            } else if (position == 3) {
                holder.rank.setVisibility( View.GONE );
                holder.icon.setVisibility( View.VISIBLE );
                holder.icon.setImageResource( R.drawable.me_prentice_three );
            } else {
                holder.rank.setVisibility( View.VISIBLE );
                holder.icon.setVisibility( View.GONE );
                // Position equals the 1-based rank because of the header offset; for example,
                // position 7 shows "7" for items[6].
                holder.rank.setText( position + "" );
            }
            holder.nick.setText( item.getNick() );
            // Concatenating a double with an empty string uses Java's default formatting, so 12.5
            // shows as "12.5" and 3 shows as "3.0".
            holder.earnings.setText( item.getTpoints() + "" );
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one rank row per added item.
        return items.size() + 1;
    }

    /**
     * Views are looked up once per inflated layout and reused on every bind.
     */
    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        TextView rank, nick, earnings, date;
        ImageView icon;

        public ProfitViewHolder(View itemView) {
            super( itemView );
            icon = itemView.findViewById( R.id.item_icon );
            rank = itemView.findViewById( 2131231506 );
            nick = itemView.findViewById( 2131231916 );
            earnings = itemView.findViewById( R.id.item_earnings );
            date = itemView.findViewById( R.id.item_date );
        }
    }
}
