/*
 * Keeps an untyped, insertion-ordered item list for a RecyclerView and pairs each mutation helper
 * with the matching notify call, so only the changed range is redrawn; subclasses still supply
 * view holders and binding. The listener is only stored here for subclasses to invoke.
 */
package zixun.digu.ke.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so changes made through it skip the notify calls.
     */
    public final ArrayList<Object> getItems() {
        return items;
    }

    private ItemSelectListener listener;

    public final void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public final ItemSelectListener getListener() {
        return listener;
    }

    public final void addItem(Object itemData) {
        if (itemData != null) {
            items.add(itemData);
            // The new item sits at size() - 1, e.g. index 3 after the fourth add; null items are
            // ignored.
            notifyItemInserted(items.size() - 1);
        }
    }

    public Object removeItem(int position) {
        // Positions at or past the end return null and send no notification.
        if (position < items.size()) {
            Object removed = items.remove(position);
            notifyItemRemoved(position);
            return removed;
        }
        return null;
    }

    public final void addItems(List<? extends Object> itemLists) {
        if (itemLists != null) {
            // Start is read before addAll: 3 existing items plus 2 new ones notify range (3, 2).
            int start = items.size();
            items.addAll(itemLists);
            notifyItemRangeInserted(start, itemLists.size());
        }
    }

    public void replaceItems(List<? extends Object> itemLists) {
        if (itemLists != null) {
            items.clear();
            items.addAll(itemLists);
            notifyDataSetChanged();
        }
    }

    public final void setItem(Object itemData, int pos) {
        // Ignored for null data, for -1 (the not-found value of indexOfItem) or for a position
        // past the end.
        if (itemData != null && pos != -1 && pos < items.size()) {
            items.set(pos, itemData);
            notifyItemChanged(pos);
        }
    }

    public final int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    public final Object getItem(int pos) {
        // Out-of-range positions print a stack trace and yield null instead of throwing.
        try {
            return items.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemSelectListener {
        void onItemSelected(Object data);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
