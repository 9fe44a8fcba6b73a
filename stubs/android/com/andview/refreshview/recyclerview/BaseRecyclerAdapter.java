// Stand-in for XRefreshView (not served): recyclerview.BaseRecyclerAdapter, the RecyclerView adapter that carries the load-more footer as its last row.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Subclasses give their rows through getAdapterItemCount, getAdapterItemViewType,
 * onCreateViewHolder(ViewGroup, int, boolean), onBindViewHolder(VH, int, boolean) and
 * getViewHolder(View) (a holder around a given view, used for the footer). Once
 * setCustomLoadMoreView has given a footer, it is shown after the last row.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the footer row; rows use their own types from getAdapterItemViewType. */
    private static final int FOOTER_TYPE = -1000;

    /**
     * Only a footer row is carried here; the library's adapter can also hold a header row, which
     * this stub has no way to add.
     */
    private View loadMoreView;

    /** A holder wrapping the given view. */
    public abstract VH getViewHolder(View view);

    /** A holder for a row of the given type; isItem is true for data rows. */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** Binds the row at position (0 to getAdapterItemCount() - 1). */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of data rows, without the footer. */
    public abstract int getAdapterItemCount();

    /** View type of the row at position; 0 unless overridden. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** Shows the given view after the last row as the load-more footer. */
    public void setCustomLoadMoreView(View footer) {
        loadMoreView = footer;
        if (footer != null && footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        notifyDataSetChanged();
    }

    /** The footer given through setCustomLoadMoreView, or null. */
    public View getCustomLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (loadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (loadMoreView != null && position == getAdapterItemCount()) {
            return FOOTER_TYPE;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE && loadMoreView != null) {
            ViewParent oldParent = loadMoreView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(loadMoreView);
            }
            return getViewHolder(loadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (loadMoreView != null && position == getAdapterItemCount()) {
            return;
        }
        onBindViewHolder(holder, position, true);
    }
}
