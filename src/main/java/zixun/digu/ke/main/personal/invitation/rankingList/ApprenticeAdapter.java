/*
 * Feeds a RecyclerView with an apprentice ranking list in which position 0 is a header row and
 * every later position shows one ApprenticeItem. getItemViewType picks type 1 for the header and 2
 * for rows, createHolder inflates the matching layout, and bindHolder fills rows by mapping
 * adapter position p to items[p - 1]. The first three rows show a medal image in place of a
 * number, and from the fourth row on the numeric rank is shown. Items only enter through addItems,
 * which appends and then refreshes the whole list.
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

public class ApprenticeAdapter extends RecyclerView.Adapter {
    /**
     * Backing list in server order; the header is not stored here, so this list is always one
     * shorter than getItemCount.
     */
    List<ApprenticeRanking.ApprenticeItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns an ApprenticeViewHolder.
        bindHolder( (ApprenticeViewHolder) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }

    public void addItems(List<ApprenticeRanking.ApprenticeItem> lists) {
        // Appends without clearing, so passing the same list twice shows each entry twice.
        items.addAll( lists );
        notifyDataSetChanged();
    }

    public ApprenticeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The viewType values come from getItemViewType: 1 for the header, 2 for a rank row.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.layout_apprentice_head, parent, false );
                break;
            case 2:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.layout_apprentice, parent, false );
                break;

        }
        // Header and rows share one holder class; the header's lookups run too, but bindHolder
        // never writes to them because it skips position 0.
        return new ApprenticeViewHolder( view );
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    public void bindHolder(ApprenticeViewHolder holder, int position) {
        // Position 0 is the header and stays exactly as inflated.
        if (position > 0) {
            ApprenticeRanking.ApprenticeItem item = items.get( position - 1 );
            // Example: with five items, positions 1 to 3 show medal drawables one, two and three,
            // and positions 4 and 5 show the text "4" and "5". Each branch sets both visibilities
            // because a recycled holder may still carry the other state.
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
                // The header offset makes position equal the 1-based rank, so items[4] at position
                // 5 shows "5".
                holder.rank.setText( position + "" );
            }
            holder.nick.setText( item.getNick() );
            holder.gold.setText( item.getGold() );
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1, so an empty list still shows the header; with 3 items this returns 4.
        return items.size() + 1;
    }

    /**
     * Looks up the row views once per inflated layout so each bind only sets values.
     */
    public class ApprenticeViewHolder extends RecyclerView.ViewHolder {
        TextView rank, nick, gold;
        ImageView icon;

        public ApprenticeViewHolder(View itemView) {
            super( itemView );
            icon = itemView.findViewById( R.id.item_icon );
            rank = itemView.findViewById( 2131230813 );
            nick = itemView.findViewById( 2131231879 );
            gold = itemView.findViewById( R.id.item_taozan_txt );
        }
    }
}
