// Stand-in for XRefreshView (not served): recyclerview.BaseRecyclerAdapter, c.a_2 with its members under their full names.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.c.a_2;

/**
 * Subclasses give their rows through getAdapterItemCount, getAdapterItemViewType,
 * onCreateViewHolder(ViewGroup, int, boolean), onBindViewHolder(VH, int, boolean) and
 * getViewHolder(View); the footer handling is a_2's.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends a_2<VH> {

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of data rows, without the footer; 0 unless overridden. */
    public int getAdapterItemCount() {
        return 0;
    }

    /** View type of the row at position; 0 unless overridden. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public VH a(View view) {
        return getViewHolder(view);
    }

    @Override
    public VH a(ViewGroup parent, int viewType, boolean isItem) {
        return onCreateViewHolder(parent, viewType, isItem);
    }

    @Override
    public void a(VH holder, int position, boolean isItem) {
        onBindViewHolder(holder, position, isItem);
    }

    @Override
    public int f() {
        return getAdapterItemCount();
    }

    @Override
    public int c(int position) {
        return getAdapterItemViewType(position);
    }
}
