/*
 * Binds a HotSearchContract.SmSearchItem to a row with its title and hot mark. A tap opens the
 * item's URL in TBwebActivity, which needs an Activity to start from.
 */
package zixun.digu.ke.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;
import zixun.digu.ke.main.home.search2.HotSearchContract;
import zixun.digu.ke.main.webview.TBwebActivity;

/**
 * One hot search word: its title, a mark when it is flagged hot, and a tap opens its search page.
 */
public class HotSearchBinder extends ItemViewBinder<HotSearchContract.SmSearchItem, HotSearchBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_hot_search, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final HotSearchContract.SmSearchItem item) {
        holder.title.setText(item.getTitle());
        // Only hot_flag 1 shows the mark; GONE lets the title take the freed space.
        holder.hotFlag.setVisibility(item.getHot_flag() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The row's context must be an Activity because openUrl takes one; if it is not,
                // or the URL is null or empty, the tap does nothing.
                if (context instanceof Activity && !TextUtils.isEmpty(item.getUrl())) {
                    TBwebActivity.openUrl((Activity) context, item.getUrl());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView hotFlag;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.hot_search_title);
            hotFlag = (ImageView) itemView.findViewById(R.id.hot_search_flag);
        }
    }
}
