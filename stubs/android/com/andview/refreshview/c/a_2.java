// Stand-in for XRefreshView (not served): c.a_2, the RecyclerView adapter that carries the load-more footer as its last row.
package com.andview.refreshview.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Subclasses give their rows through f() (count), c(int) (type), a(ViewGroup, int, boolean)
 * (create), a(VH, int, boolean) (bind) and a(View) (a holder around a given view, used for the
 * footer). Once b(View) has given a footer, it is shown after the last row.
 */
public abstract class a_2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the footer row; rows use their own types from c(int). */
    private static final int FOOTER_TYPE = -1000;

    private View loadMoreView;

    /** A holder wrapping the given view. */
    public abstract VH a(View view);

    /** A holder for a row of the given type; isItem is true for data rows. */
    public abstract VH a(ViewGroup parent, int viewType, boolean isItem);

    /** Binds the row at position (0 to f() - 1). */
    public abstract void a(VH holder, int position, boolean isItem);

    /** Number of data rows, without the footer. */
    public abstract int f();

    /** View type of the row at position; 0 unless overridden. */
    public int c(int position) {
        return 0;
    }

    /** Shows the given view after the last row as the load-more footer. */
    public void b(View footer) {
        loadMoreView = footer;
        if (footer != null && footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        notifyDataSetChanged();
    }

    /** The footer given through b(View), or null. */
    public View getCustomLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemCount() {
        return f() + (loadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (loadMoreView != null && position == f()) {
            return FOOTER_TYPE;
        }
        return c(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE && loadMoreView != null) {
            ViewParent oldParent = loadMoreView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(loadMoreView);
            }
            return a(loadMoreView);
        }
        return a(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (loadMoreView != null && position == f()) {
            return;
        }
        a(holder, position, true);
    }
}
