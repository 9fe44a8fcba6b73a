/*
 * Collapses or expands a RecyclerView row in place: hide() makes the item view GONE with zero
 * height, while showWithHeight() and showWrapContent() make it VISIBLE with a fixed pixel height
 * or a self-measured one. Every method forces full width, edits the view's existing layout params,
 * then hands them back through setLayoutParams so the new size takes effect on the next layout.
 */
package zixun.digu.ke.wieght;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder that can hide its item view or show it again with a given height.
 */
public class CollapsibleViewHolder extends RecyclerView.ViewHolder {
    public CollapsibleViewHolder(View itemView) {
        super(itemView);
    }

    public void hide() {
        if (itemView != null) {
            itemView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = itemView != null ? itemView.getLayoutParams() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = 0;
        }
        if (itemView != null) {
            // Reassigning the params is what requests a new layout; changing the fields of the
            // existing object alone does not re-measure the row.
            itemView.setLayoutParams(params);
        }
    }

    public void showWithHeight(int childHeight) {
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = itemView != null ? itemView.getLayoutParams() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            // childHeight is a pixel value, as all LayoutParams heights are.
            params.height = childHeight;
        }
        if (itemView != null) {
            itemView.setLayoutParams(params);
        }
    }

    public void showWrapContent() {
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = itemView != null ? itemView.getLayoutParams() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (itemView != null) {
            itemView.setLayoutParams(params);
        }
    }
}
