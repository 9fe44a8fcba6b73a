/*
 * Adapter for the tribute record list, built on the refresh library's BaseRecyclerAdapter. It owns
 * a single ArrayList that VipDetailActivity clears and fills in place through getItems, so the
 * item count and binding always read the same list the activity changed. The activity then calls
 * notifyDataSetChanged. Each row is inflated from item_vip_detail and filled from one record by
 * the view holder's bind.
 */
package zixun.digu.ke.main.personal.vip.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import zixun.digu.ke.wieght.CircleImageView;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.ImageLoadKt;
import com.quadario.common.utils.DateUtils;

public final class VipDetailAdapter extends BaseRecyclerAdapter<VipDetailAdapter.VipDetailViewHolder> {

    /**
     * Final, so the reference handed out by getItems stays the adapter's live list.
     */
    private final ArrayList<VipDetailBean.Ja> items = new ArrayList<>();

    public final ArrayList<VipDetailBean.Ja> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(VipDetailViewHolder viewHolder, int position, boolean isItem) {
        if (viewHolder != null)
            viewHolder.bind(items.get(position), position);
    }

    @Override
    public VipDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Context context = parent != null ? parent.getContext() : null;

        // attachToRoot is false: the parent supplies layout params only, and RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_vip_detail, parent, false);

        return new VipDetailViewHolder(itemView);
    }

    @Override
    public VipDetailViewHolder getViewHolder(View v) {
        return new VipDetailViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public final class VipDetailViewHolder extends RecyclerView.ViewHolder {

        public VipDetailViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the avatar, nickname, reward text and time. The time is formatted with the pattern
         * MM/dd HH:mm, for example 03/07 14:05.
         */
        public final void bind(VipDetailBean.Ja ja, int position) {
            ImageLoadKt.loadLogo((CircleImageView) itemView.findViewById(R.id.item_vip_icon), ja.getHeadimg());
            ((TextView) itemView.findViewById(R.id.item_vip_name)).setText(ja.getNick());
            ((TextView) itemView.findViewById(R.id.item_vip_headline)).setText(ja.getTaskReward());
            ((TextView) itemView.findViewById(R.id.item_vip_time)).setText(DateUtils.formatTime(ja.getDate_time(), "MM/dd HH:mm"));
        }
    }
}
