/*
 * Adapts a list of WithBaskBean.Ja entries for a RecyclerView that shows a fixed banner above the
 * posts. Index 0 of the item list is always an empty placeholder: view type 0 turns it into a
 * banner ImageView, and bindHolder skips it. Every other row inflates adapter_withdraw_bask.
 * BaskViewHolder fills in the avatar, nickname, text, relative time and a row of thumbnails built
 * by createSubImage. Thumbnails open ImageDialog through ImageClickListener.
 */
package zixun.digu.ke.main.personal.withBask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quadario.common.utils.GsonUtil;
import zixun.digu.ke.wieght.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.ImageLoadKt;
import zixun.digu.ke.utils.DensityUtil;
import zixun.digu.ke.utils.TimeUtil;

public final class WithdrawBaskAdapter extends BaseRecyclerAdapter {
    /**
     * Once setData has run, index 0 holds the banner placeholder. The item count therefore
     * includes it: three posts give a count of 4.
     */
    private ArrayList<WithBaskBean.Ja> items = new ArrayList<>();

    public int getAdapterItemCount() {
        return this.items.size();
    }

    // Position 0 always holds an empty placeholder item for the banner header.
    public final void setData(List<WithBaskBean.Ja> items, boolean isUp) {
        // When isUp is true, a null list is a no-op on a non-empty adapter. This keeps the
        // placeholder call in the activity's initView from wiping rows that have already loaded.
        if (isUp && items == null && !this.items.isEmpty()) {
            return;
        }
        // When isUp is true and the adapter is empty, a null list leaves just the placeholder row.
        if (isUp && items == null) {
            this.items.clear();
            this.items.add(new WithBaskBean.Ja("", "", "", "", "", (long) 0));
            this.notifyDataSetChanged();
            return;
        }
        // A replacing load clears the list and re-adds the placeholder first, so the banner stays
        // at index 0 and the real rows start at 1.
        if(isUp){
            this.items.clear();
            this.items.add(new WithBaskBean.Ja("", "", "", "", "", (long) 0));
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder getViewHolder(View view) {
        return this.createHolder(view);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isNomore) {
        return this.createItemHolder(parent, viewType, isNomore);
    }

    // View type 0 is the banner header, every other position is a bask item.
    public int getAdapterItemViewType(int position) {
        return position != 0 ? 1 : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isNomore) {
        this.bindHolder((BaskViewHolder) holder, position, isNomore);
    }


    public BaskViewHolder createHolder(View view) {
        return new BaskViewHolder(view);
    }

    public BaskViewHolder createItemHolder(ViewGroup parent, int viewType, boolean isNomore) {
        // Inflated without a parent, so no layout params come from the parent. That is why params
        // are always set explicitly below.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.adapter_withdraw_bask, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner row discards the inflated layout and uses a bare 160dp-tall ImageView,
        // stretched to fill with FIT_XY.
        if (viewType == 0) {
            ImageView banner = new ImageView(parent != null ? parent.getContext() : null);
            params.height = DensityUtil.dpToPx(parent != null ? parent.getContext() : null, (float) 160);
            banner.setImageResource(R.drawable.me_order_banner);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            view = (View) banner;
        }

        view.setLayoutParams(params);
        return new BaskViewHolder(view);
    }

    public void bindHolder(BaskViewHolder holder, int position, boolean isNomore) {
        // Position 0 is the banner and has no data to bind.
        if (position == 0) {
            return;
        }
        WithBaskBean.Ja item = this.items.get(position);
        if (holder != null) {
            holder.bind(position, item);
        }

    }

    /**
     * Builds one thumbnail. When size is 1, the thumbnail wraps its content with a minimum of
     * 104dp wide and 185dp tall. Otherwise it is a fixed 80dp square. Either way it has a 10dp
     * right margin.
     */
    public final View createSubImage(String url, Context context, int index, int size) {
        View view = LayoutInflater.from(context).inflate(R.layout.sub_issue_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, (float) 80), DensityUtil.dpToPx(context, (float) 80));
        if (size == 1) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setMinimumHeight(DensityUtil.dpToPx(context, (float) 185));
            view.setMinimumWidth(DensityUtil.dpToPx(context, (float) 104));
        }

        params.rightMargin = DensityUtil.dpToPx(context, (float) 10);
        view.setLayoutParams(params);
        // For an empty or null URL, the image and text views keep the visibility they have in the
        // layout, and no click opens a dialog.
        if (!TextUtils.isEmpty(url)) {
            ImageView subImage = (ImageView) view.findViewById(R.id.issue_sub_image);
            subImage.setVisibility(View.VISIBLE);
            TextView subText = (TextView) view.findViewById(R.id.issue_sub_text);
            subText.setVisibility(View.GONE);
            ImageLoadKt.loadLogo((ImageView) view.findViewById(R.id.issue_sub_image), url);
            ((ImageView) view.findViewById(R.id.issue_sub_image)).setOnClickListener(new ImageClickListener(context, url));
        }

        view.setOnClickListener(EmptyClickListener.INSTANCE);
        return view;
    }

    public final class BaskViewHolder extends RecyclerView.ViewHolder {

        public BaskViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reads every view from itemView on each bind, because holders are reused across
         * positions.
         */
        public final void bind(int position, WithBaskBean.Ja jaBean) {
           if (jaBean == null){
               return;
           }
            CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.adapter_bask_head);
            ImageLoadKt.loadHead((ImageView) headView, jaBean.getHeadimg());
            TextView nameView = (TextView) itemView.findViewById(R.id.adapter_bask_name);
            nameView.setText(jaBean.getNick());
            // An empty title clears the text and shows a hint, so a recycled row does not show the
            // previous post's text.
            if (TextUtils.isEmpty(jaBean.getTitle())) {
                TextView infoView = (TextView) itemView.findViewById(R.id.adapter_bask_info);
                infoView.setText("");
                infoView.setHint("未填写想法...");
            } else {
                TextView infoView = (TextView) itemView.findViewById(R.id.adapter_bask_info);
                infoView.setText(jaBean.getTitle());
            }

            TextView timeView = (TextView) itemView.findViewById(R.id.adapter_bask_time);
            timeView.setText(TimeUtil.formatRelativeTime(jaBean.getDate_time()));
            // image_url holds a JSON array of URL strings, which is parsed into a list.
            ArrayList imgList = GsonUtil.jsonToList(jaBean.getImage_url(), String.class);
            LinearLayout imgLayout = (LinearLayout) itemView.findViewById(R.id.adapter_bask_imglist);
            // Clearing first stops thumbnails from a previously bound post piling up in a reused
            // row.
            imgLayout.removeAllViews();
            int count = imgList.size();

            for (int index = 0; index < count; ++index) {
                // Empty entries are skipped, but the full list size is still passed on. For
                // example, ["a", ""] adds one thumbnail, and it is sized for two, so it is 80dp
                // square rather than the single-image size.
                if (!TextUtils.isEmpty((CharSequence) imgList.get(index))) {
                    imgLayout = (LinearLayout) itemView.findViewById(R.id.adapter_bask_imglist);
                    Context context = itemView.getContext();
                    imgLayout.addView(WithdrawBaskAdapter.this.createSubImage((String) imgList.get(index), context, index, imgList.size()));
                }
            }
            // Extra padding goes on the last row only. With three posts the count is 4, so
            // position 3 receives 15dp side and 30dp vertical padding.
            if(WithdrawBaskAdapter.this.getAdapterItemCount()-1==position){
                this.itemView.setPadding(DensityUtil.dpToPx(itemView.getContext(), 15), DensityUtil.dpToPx(itemView.getContext(), 30), DensityUtil.dpToPx(itemView.getContext(), 15), DensityUtil.dpToPx(itemView.getContext(), 30));
            }



        }
    }
}
