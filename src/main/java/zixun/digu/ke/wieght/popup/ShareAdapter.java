/*
 * Lists share targets as RecyclerView rows, each with an icon and a name, and reports taps with
 * the item's type. The adapter owns a list that starts empty; callers fill it through getItems and
 * must notify the adapter themselves. Binding reads the item at the row's position and attaches a
 * fresh click handler. That handler passes the item's type and the tapped view to the single
 * listener given at construction.
 */
package zixun.digu.ke.wieght.popup;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zixun.digu.ke.R;

public final class ShareAdapter extends RecyclerView.Adapter {
    private final OnShareClickListener listener;
    private final ArrayList<ShareItem> items;

    public ShareAdapter(OnShareClickListener listener) {
        super();
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((ShareViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final OnShareClickListener getListener() {
        return this.listener;
    }

    public final ArrayList<ShareItem> getItems() {
        return this.items;
    }

    public ShareViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.item_share2, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindHolder(ShareViewHolder holder, int position) {
        if (holder != null) {
            // position must lie within items; an out-of-range index throws from ArrayList.get.
            ShareItem item = this.items.get(position);
            holder.bind(item, position);
        }
    }


    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        public ShareViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(ShareItem item, int position) {
            ImageView iconView = (ImageView) this.itemView.findViewById(R.id.share2_icon);
            View iconItemView = this.itemView;
            // getIcon is used as a drawable resource id and set as the view's background, not as
            // its image source.
            iconView.setBackground(ContextCompat.getDrawable(iconItemView != null ? iconItemView.getContext() : null, item.getIcon()));
            TextView nameView = (TextView) this.itemView.findViewById(R.id.share2_name);
            nameView.setText((CharSequence) item.getName());
            // Replaces any handler from an earlier bind, so a recycled row reports the item it now
            // shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    OnShareClickListener shareClickListener = getListener();
                    int type = item.getType();
                    shareClickListener.onShareClick(type, v);
                }
            });
        }
    }


    public interface OnShareClickListener {
        void onShareClick(int type, View view);
    }
}
