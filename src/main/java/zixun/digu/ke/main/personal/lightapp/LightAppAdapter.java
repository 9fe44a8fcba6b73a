/*
 * Lists light apps in a RecyclerView, each row showing an icon, a name and a content line. The
 * activity replaces the list with setItems and then notifies the adapter itself.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, which fill the
 * row and attach a click handler. A click passes the row's LightApp to whichever listener is set
 * at that moment.
 */
package zixun.digu.ke.main.personal.lightapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.LightApp;
import zixun.digu.ke.extension.ImageLoadKt;
import zixun.digu.ke.wieght.CircleImageView;

public final class LightAppAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    private ArrayList<LightApp> items = new ArrayList();
    private LightAppAdapter.OnItemClickListener listener;

    public final LightAppAdapter.OnItemClickListener getListener() {
        return this.listener;
    }

    public final void setListener(LightAppAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself and sends no change notification; callers must call
     * notifyDataSetChanged, as showApps does.
     */
    public final void setItems(ArrayList<LightApp> items) {
        this.items = items;
    }

    public LightAppAdapter.LightAppViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_light_app, parent, false);
        return new LightAppAdapter.LightAppViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindHolder( final LightAppAdapter.LightAppViewHolder holder, int position) {
        // Captured as final so the click handler reports the item bound at this position.
        final LightApp item = this.items.get(position);
        if(holder != null) {
            holder.bind(item);
        }

        if(holder != null && holder.itemView != null) {
            // Each bind sets a new listener over the previous one, so a recycled row reports its
            // current item.
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The listener is read at click time, so one set after binding still takes
                    // effect.
                    LightAppAdapter.OnItemClickListener currentListener = LightAppAdapter.this.getListener();
                    if(currentListener != null) {
                        currentListener.onItemClick(item);
                    }

                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick( LightApp app);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LightAppAdapter.LightAppViewHolder viewHolder = this.createHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LightAppViewHolder viewHolder = (LightAppViewHolder)holder;
        this.bindHolder(viewHolder, position);
    }

    public final class LightAppViewHolder extends RecyclerView.ViewHolder {



        public LightAppViewHolder( View itemView) {
            super(itemView);
        }

        /**
         * Looks up each child view by id on every bind; a null app loads a null icon and clears
         * both texts.
         */
        public final View bind(LightApp app) {
            final View itemView = this.itemView;
            CircleImageView iconView = (CircleImageView)itemView.findViewById(R.id.light_app_icon);
            ImageLoadKt.loadLogo(iconView,  app != null? app.getIcon():null);
            TextView textView = (TextView)itemView.findViewById(R.id.light_app_title);
            textView.setText(app != null? app.getAppName():null);
            textView = (TextView)itemView.findViewById(R.id.light_app_content);

            textView.setText(app != null?app.getContent():null);
            return itemView;
        }
    }
}
