/*
 * Binds a String to a single-TextView row, with no click handling.
 */
package zixun.digu.ke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;

/**
 * A row of plain text, such as the super click help description.
 */
public class StringAdapter extends ItemViewBinder<String, StringAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_super_click_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String item) {
        holder.text.setText(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.super_click_text);
        }
    }
}
