/*
 * Shows an apprentice ranking in a RecyclerView as one header row followed by one row per
 * ApprenticeItem. The items list is the adapter's only data: setData replaces it and redraws
 * everything, while appendData adds a page and notifies just the inserted range. Adapter position
 * 0 is always the header, so every other position p maps to items index p - 1. That index doubles
 * as the zero-based rank passed to bindInfo. The rank decides whether a medal image or a number is
 * shown, and each row also shows the item's nickname and gold.
 */
package zixun.digu.ke.main.personal.invitation2.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking.ApprenticeItem;

public final class ApprenticeAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Never assigned in the shown code, so it stays 0; position 0 reports view type 0, and
     * onCreateViewHolder compares against the same value.
     */
    private int headType;
    /**
     * View type 1 for ranking rows; it must differ from headType so the two row kinds get
     * different holders.
     */
    private final int itemType;
    /**
     * Backing list owned by the adapter; setData and appendData copy entries into it rather than
     * keeping the caller's list.
     */
    private final ArrayList<ApprenticeItem> items;

    public ApprenticeAdapter() {
        this.itemType = 1;
        this.items = new ArrayList<>();
    }

    /**
     * Throws on a null list. An empty list leaves only the header, and notifyDataSetChanged
     * redraws every row, the header included.
     */
    public final void setData(List<ApprenticeItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The insert starts at the old count, header included. With 5 items, getAdapterItemCount() is 6, and new rows
     * are inserted from position 6.
     */
    public final void appendData(List<ApprenticeItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        // The count is read before addAll on purpose: read afterwards, positionStart would already
        // include the new rows and the notification would point past them.
        int positionStart = getAdapterItemCount();
        this.items.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public int getAdapterItemCount() {
        // The extra one is the header, so an empty list still reports 1.
        return this.items.size() + 1;
    }

    public int getAdapterItemViewType(int position) {
        // Only position 0 is the header; with 3 items, positions 1 to 3 are ranking rows.
        return position == 0 ? this.headType : this.itemType;
    }

    /**
     * A viewType equal to headType gets the header layout; itemType and any other value get the
     * ranking-row layout, since the last two branches are identical.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        LayoutInflater from = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null);
        return viewType == this.headType ? new HeadViewHolder(from != null ? from.inflate(R.layout.layout_apprentice_head, viewGroup, false) : null) : viewType == this.itemType ? new ApprenticeViewHolder(from != null ? from.inflate(R.layout.layout_apprentice, viewGroup, false) : null) : new ApprenticeViewHolder(from != null ? from.inflate(R.layout.layout_apprentice, viewGroup, false) : null);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        // Header holders fail this check and are left unbound.
        if (viewHolder instanceof ApprenticeViewHolder) {
            ArrayList<ApprenticeItem> arrayList = this.items;
            // Shifts past the header: position 4 reads items[3] and binds it with rank 3, which is
            // displayed as 4.
            int index = position - 1;
            ApprenticeItem apprenticeItem = arrayList.get(index);
            Intrinsics.checkExpressionValueIsNotNull((Object) apprenticeItem, "data");
            ((ApprenticeViewHolder) viewHolder).bindInfo(apprenticeItem, index);
        }
    }

    /**
     * Wraps whatever view the base adapter supplies in a HeadViewHolder, which holds no bindings
     * of its own.
     */
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    /**
     * Holder for the header row; it keeps no child references and onBindViewHolder never binds it.
     */
    public final class HeadViewHolder  extends RecyclerView.ViewHolder{

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for one ranking row; it looks up its child views on every bind instead of caching
     * them.
     */
    public final class ApprenticeViewHolder extends RecyclerView.ViewHolder {

        public ApprenticeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * rank is the zero-based rank. Ranks 0 to 2 show a medal image and hide the number; later
         * ranks hide the image and show rank + 1.
         */
        public final void bindInfo(ApprenticeItem apprenticeItem, int rank) {
            Intrinsics.checkParameterIsNotNull(apprenticeItem, "info");
            // Every branch sets the visibility of both the number and the image because holders
            // are recycled: a row first used for rank 0 may be reused for rank 7 and must drop its
            // medal.
            switch (rank) {
                case 0:
                    View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "itemView");
                    TextView textView = (TextView) itemView.findViewById(R.id.apprentice_p);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.apprentice_p");
                    textView.setVisibility(View.GONE);
                    View itemView2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView2, "itemView");
                    ImageView imageView = (ImageView) itemView2.findViewById(R.id.image_c);
                    Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "itemView.image_c");
                    imageView.setVisibility(View.VISIBLE);
                    View itemView3 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView3, "itemView");
                    ((ImageView) itemView3.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_one);
                    break;
                case 1:
                    View itemView4 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView4, "itemView");
                    TextView textView2 = (TextView) itemView4.findViewById(R.id.apprentice_p);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.apprentice_p");
                    textView2.setVisibility(View.GONE);
                    View itemView5 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView5, "itemView");
                    ImageView imageView2 = (ImageView) itemView5.findViewById(R.id.image_c);
                    Intrinsics.checkExpressionValueIsNotNull((Object) imageView2, "itemView.image_c");
                    imageView2.setVisibility(View.VISIBLE);
                    View itemView6 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView6, "itemView");
                    ((ImageView) itemView6.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_two);
                    break;
                case 2:
                    View itemView7 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView7, "itemView");
                    TextView textView3 = (TextView) itemView7.findViewById(R.id.apprentice_p);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "itemView.apprentice_p");
                    textView3.setVisibility(View.GONE);
                    View itemView8 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView8, "itemView");
                    ImageView imageView3 = (ImageView) itemView8.findViewById(R.id.image_c);
                    Intrinsics.checkExpressionValueIsNotNull((Object) imageView3, "itemView.image_c");
                    imageView3.setVisibility(View.VISIBLE);
                    View itemView9 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView9, "itemView");
                    ((ImageView) itemView9.findViewById(R.id.image_c)).setImageResource(R.drawable.me_prentice_three);
                    break;
                default:
                    // Ranks 3 and above show a number instead of an image.
                    View itemView10 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView10, "itemView");
                    TextView textView4 = (TextView) itemView10.findViewById(R.id.apprentice_p);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "itemView.apprentice_p");
                    textView4.setVisibility(View.VISIBLE);
                    View itemView11 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView11, "itemView");
                    ImageView imageView4 = (ImageView) itemView11.findViewById(R.id.image_c);
                    Intrinsics.checkExpressionValueIsNotNull((Object) imageView4, "itemView.image_c");
                    imageView4.setVisibility(View.GONE);
                    View itemView12 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemView12, "itemView");
                    TextView textView5 = (TextView) itemView12.findViewById(R.id.apprentice_p);
                    Intrinsics.checkExpressionValueIsNotNull((Object) textView5, "itemView.apprentice_p");
                    // The displayed rank is one-based, so rank 3 shows 4.
                    textView5.setText(String.valueOf(rank + 1));
                    break;
            }
            // Nickname and gold are bound for every rank, after the switch has set up the rank
            // display.
            View itemView13 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) itemView13, "itemView");
            TextView textView6 = (TextView) itemView13.findViewById(R.id.tv_nick);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView6, "itemView.tv_nick");
            textView6.setText(apprenticeItem.getNick());
            View itemView14 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull((Object) itemView14, "itemView");
            TextView textView7 = (TextView) itemView14.findViewById(R.id.tv_glod);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView7, "itemView.tv_glod");
            textView7.setText(apprenticeItem.getGold());
        }
    }
}
