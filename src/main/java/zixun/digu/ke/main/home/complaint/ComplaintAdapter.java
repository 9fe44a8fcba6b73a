/*
 * Shows complaint reasons as a single-choice list. Each row shows a reason's tag, with a mark only
 * on the row at selectedPosition. A row tap refreshes the previously marked row, then passes the
 * position to the item click listener. That listener sets the new selection and refreshes the new
 * row.
 */
package zixun.digu.ke.main.home.complaint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.listener.OnItemClickListener;

public class ComplaintAdapter extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;
    /**
     * The adapter owns this list: setReasons copies elements into it, and getReasons returns the
     * same list.
     */
    private List<ComplaintReason> reasons = new ArrayList<>();
    /**
     * -1 means no row is chosen, and the tap handler skips refreshing it.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ComplaintViewHolder) holder, position);
    }

    /**
     * The caller's elements are copied rather than its list kept; selectedPosition is not reset.
     */
    public void setReasons(List<ComplaintReason> reasons) {
        this.reasons.clear();
        this.reasons.addAll(reasons);
        notifyDataSetChanged();
    }

    public List<ComplaintReason> getReasons() {
        return reasons;
    }

    public ComplaintViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complain, parent, false));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * The mark is set both ways on every bind, because a recycled row may still show another
     * position's state.
     */
    public void bindHolder(ComplaintViewHolder holder, final int position) {
        final ComplaintReason reason = reasons.get(position);
        if (selectedPosition == position) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        holder.tagText.setText(reason.getTag());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 刷新之前选中的条目
                if (selectedPosition >= 0)
                    notifyItemChanged(selectedPosition);
                // The old row refreshes before the listener changes the selection. For example,
                // moving from row 2 to row 5 clears row 2 here and marks row 5 in the listener.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        ImageView selectImage;
        TextView tagText;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            selectImage = (ImageView) itemView.findViewById(R.id.select_image);
            tagText = (TextView) itemView.findViewById(2131231831);
        }
    }
}
