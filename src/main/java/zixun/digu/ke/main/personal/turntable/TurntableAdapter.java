/*
 * Shows a list of TurntableState.Rja entries (avatar from getHeadimg, nick, title) in the refresh
 * library's RecyclerView adapter, and when it gets more than maxVisible entries it cycles through
 * them. The adapter is its own Runnable: rotate inserts the next entry from allItems at the top,
 * drops the bottom row and posts this adapter to UIHandler again after 3000 ms, so run and rotate
 * form a loop that keeps the visible count at maxVisible. setData removes any pending post before
 * swapping lists, and in this class it is the only call that stops the loop. The base-class hooks
 * delegate to createHolder, inflateHolder and bindHolder.
 */
package zixun.digu.ke.main.personal.turntable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.UIHandler;
import zixun.digu.ke.wieght.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;

public final class TurntableAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter implements  Runnable{

    /**
     * Rows kept on screen; it is both the rotation threshold and the size visibleItems keeps while
     * rotating.
     */
    private final int maxVisible = 8;
    /**
     * Position in allItems of the next entry rotate inserts; it stays in 0 to allItems.size()-1
     * through the wrap in rotate.
     */
    private int index;
    private Context context;
    /**
     * Backs the adapter: getAdapterItemCount and bindHolder read only this list.
     */
    private ArrayList<TurntableState.Rja> visibleItems = new ArrayList<>();
    /**
     * Full list, filled only when rotating; it stays empty for short lists, so rotate must not run
     * then.
     */
    private ArrayList<TurntableState.Rja> allItems = new ArrayList<>();

    public TurntableAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return (RecyclerView.ViewHolder) createHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return (RecyclerView.ViewHolder) inflateHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((ItemHolder) holder, position, isItem);
    }

    /**
     * Replaces all data and stops the rotation of the old list. Lists of maxVisible items or
     * fewer are shown as they are and never rotate; longer lists show the first maxVisible and
     * start rotating.
     */
    public final void setData(List<TurntableState.Rja> list) {
        // Cancels the pending rotation first, so a post scheduled for the old list cannot run
        // rotate against the new one.
        UIHandler.get().removeCallbacks(this);
        visibleItems.clear();
        allItems.clear();
        // list must be non-null. Exactly maxVisible entries (8) takes the else branch and does not
        // rotate.
        if (list.size() > maxVisible) {
            // The first maxVisible entries (0 to 7) are already shown, so the first one to insert
            // is entry 8.
            index = maxVisible;
            allItems.addAll(list);
            visibleItems.addAll(list.subList(0, maxVisible));
            // Runs one rotation at once, before notifyDataSetChanged. With 10 entries the list is
            // then 8,0,...,6 with index 9.
            rotate();
        } else {
            visibleItems.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the next item on top, drops the last visible one and repeats every 3 seconds.
     */
    private final void rotate() {
        visibleItems.add(0, allItems.get(index));
        notifyItemInserted(0);
        LogUtil.i("长度："+getItemCount());
        // After the insert the list holds maxVisible+1 rows, so this is index maxVisible (8), the
        // row pushed off the bottom.
        int remove_index=visibleItems.size()-1;
        visibleItems.remove(visibleItems.get(remove_index));
        notifyItemRemoved(remove_index);
        index++;
        // Wraps back to the start. With 10 entries, after inserting entry 9 index becomes 10 and
        // resets to 0, so entry 0 is the next one inserted.
        if (index >= allItems.size()) {
            index = 0;
        }
       // Posts this adapter; run calls rotate again, which reposts, until setData removes the
       // callback.
       UIHandler.get().postDelayed(this,3000);
    }
    @Override
    public void run() {
        rotate();
    }

    public ItemHolder createHolder(View view) {
        return new ItemHolder(view);
    }

    public ItemHolder inflateHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        // Stored for image loading in bind; while it is null, avatars are not loaded.
        this.context= (parent != null ? parent.getContext() : null);
        return new ItemHolder(inflater != null ? inflater.inflate(R.layout.item_turntable_page_record, parent, false) : null);
    }

    @Override
    public int getAdapterItemCount() {
        return this.visibleItems.size();
    }


    public void bindHolder(ItemHolder holder, int position, boolean isItem) {
        if (holder != null) {
            Object item = this.visibleItems.get(position);
            holder.bind((TurntableState.Rja) item,position);
        }

    }

    public final class ItemHolder extends RecyclerView.ViewHolder {


        public ItemHolder(View view) {
            super(view);
        }

        public final void bind(TurntableState.Rja recordBean,int position) {
            CircleImageView icon= (CircleImageView) this.itemView.findViewById(R.id.item_turn_icon);
            // Without a context, Glide loading is skipped and the icon keeps whatever it showed
            // before.
            if (context!=null){
                GlideMassage.loadImageViewDiskCache(context,recordBean.getHeadimg(),(CircleImageView) this.itemView.findViewById(R.id.item_turn_icon));
            }
            TextView item_turn_name = (TextView) this.itemView.findViewById(R.id.item_turn_name);
            item_turn_name.setText(recordBean.getNick());
            TextView item_turn_info = (TextView) this.itemView.findViewById(R.id.item_turn_info);
            item_turn_info.setText(recordBean.getTitle());
            // The view item_turn_linear is hidden only on the last row. Both branches set
            // visibility because holders are reused, so a holder that was once last must be made
            // visible again.
            if (position ==getAdapterItemCount()-1){
                View item_turn_linear = this.itemView.findViewById(R.id.item_turn_linear);
                item_turn_linear.setVisibility(View.GONE);

            }else {
                View item_turn_linear = this.itemView.findViewById(R.id.item_turn_linear);
                item_turn_linear.setVisibility(View.VISIBLE);
            }
        }
    }


}
