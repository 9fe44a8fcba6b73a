/*
 * Binds a list of interest options into fixed-height cells and keeps a map from position to each
 * option currently selected. The view type cycles with position, so a cell's side margins depend
 * on where it falls in each run of three. A click flips the option's tag, removes the option from
 * the map when it turns off, and asks for a rebind; the rebind puts the option back into the map
 * when its tag is on. Callers read the selection through getSelectedItems, which is filled only as
 * rows are bound.
 */
package zixun.digu.ke.main.personal.compile.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.DensityUtil;

/**
 *
 * 个人信息--兴趣弹窗适配器
 *
 */
public final class InterestAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<InterestAdapter.InterestViewHolder> {
    /**
     * Backing list that callers fill through getItems; indexes here are the keys used in
     * selectedItems.
     */
    private final ArrayList<InterestDialogBean> items = new ArrayList<>();
    /**
     * Keyed by adapter position, not by option. It gains entries only in bindData, so an option
     * whose tag is already on but that has never been bound does not appear here.
     */
    private final HashMap<Integer, InterestDialogBean> selectedItems = new HashMap<>();

    public final ArrayList<InterestDialogBean> getItems() {
        return items;
    }

    public final HashMap<Integer, InterestDialogBean> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Cycles 0, 1, 2: position 4 gives 4 % 3 = 1, the type with margins on both sides.
        return position % 3;
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position, boolean isItem) {
        InterestDialogBean item = items.get(position);
        if (holder != null) {
            holder.bindData(item, position);
        }
    }

    @Override
    public InterestViewHolder getViewHolder(View view) {
        return new InterestViewHolder(view);
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // Inflated without a root, so the item layout's own params are dropped and replaced by the
        // ones built below.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.item_adpater_interes, null);
        // Every cell fills its slot's width and is 40dp tall, and all three types add a 10dp
        // bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 40f));
        // Type 0 gets a 5dp right margin, type 1 gets 5dp on both sides, and type 2 gets a 5dp
        // left margin.
        if (viewType == 0) {
            layoutParams.rightMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 5f);
            layoutParams.bottomMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 10f);
        } else if (viewType == 1) {
            layoutParams.rightMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 5f);
            layoutParams.leftMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 5f);
            layoutParams.bottomMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 10f);
        } else if (viewType == 2) {
            layoutParams.leftMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 5f);
            layoutParams.bottomMargin = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, 10f);
        }
        view.setLayoutParams(layoutParams);
        return new InterestViewHolder(view);
    }


    public final class InterestViewHolder extends RecyclerView.ViewHolder {
        public InterestViewHolder(View view) {
            super(view);
        }

        public final void bindData(final InterestDialogBean item, final int position) {
            // A null option leaves the recycled views showing whatever they last held.
            if (item == null) return;
            ((TextView) itemView.findViewById(R.id.interest_dialog_item)).setText(item.getContent());
            ((TextView) itemView.findViewById(R.id.interest_dialog_item)).setSelected(item.getTag());
            // Selected options are recorded on every bind, which is how a click that turns an
            // option on reaches the map.
            if (item.getTag()) {
                selectedItems.put(position, item);
            }
            ((TextView) itemView.findViewById(R.id.interest_dialog_item)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The new tag is the inverse of the view's selected state, which bindData set
                    // from the tag, so each click toggles the option.
                    items.get(position).setTag(!v.isSelected());
                    // Only turning an option off is handled here; turning it on is recorded when
                    // the rebind below reaches bindData.
                    if (!item.getTag()) {
                        selectedItems.remove(position);
                    }

                    // Rebinds this row so that both the selected look and the map follow the new
                    // tag.
                    notifyItemChanged(position);

                }
            });
        }
    }
}
