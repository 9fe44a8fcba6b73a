// Stand-in for Skeleton (com.ethanhua.skeleton, not served): a_2, placeholder rows for a RecyclerView:
// while shown, the list shows the placeholder row layout in place of its adapter's rows.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class a_2 implements SkeletonScreen {

    /** How many placeholder rows the list shows. */
    private static final int ROW_COUNT = 10;

    /** Builds the placeholder for a list: give the real adapter and the row layout, then show. */
    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private int rowLayoutId;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The list's real adapter, put back on hide(). */
        public Builder a(RecyclerView.Adapter adapter) {
            actualAdapter = adapter;
            return this;
        }

        /** The layout of one placeholder row. */
        public Builder b(int layoutId) {
            rowLayoutId = layoutId;
            return this;
        }

        /**
         * Whether a shimmer would run over the rows; the stand-in draws none (every caller turns
         * it off).
         */
        public Builder a(boolean shimmerOn) {
            return this;
        }

        /** Shows the placeholder rows and returns them, to hide them later. */
        public a_2 a() {
            a_2 screen = new a_2(recyclerView, actualAdapter, rowLayoutId);
            screen.show();
            return screen;
        }
    }

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;
    private boolean showing;

    a_2(RecyclerView recyclerView, RecyclerView.Adapter actualAdapter, final int rowLayoutId) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(rowLayoutId, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return ROW_COUNT;
            }
        };
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        recyclerView.setAdapter(skeletonAdapter);
    }

    @Override
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        recyclerView.setAdapter(actualAdapter);
    }
}
