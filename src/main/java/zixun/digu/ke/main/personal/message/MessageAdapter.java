/*
 * Shows messages in a RecyclerView through the refresh library's BaseRecyclerAdapter. The adapter
 * keeps its own list: setData replaces it and addData extends it, and each triggers a full redraw.
 * Every bind looks up each view by id and builds a new click handler. getItem lets the owner read
 * a row back by its position.
 */
package zixun.digu.ke.main.personal.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.listener.OnItemClickListener;
import zixun.digu.ke.utils.TimeUtil;

/**
 * Message rows: title, text and time, with a dot while the message is unread; a tap goes to the
 * item click listener with the row's position.
 */
public final class MessageAdapter extends BaseRecyclerAdapter<MessageAdapter.MessageHolder> {

    /**
     * The adapter owns this list; incoming lists are copied into it, so later changes to a
     * caller's list do not show here.
     */
    private final ArrayList<MessageListResponse.MessageItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public MessageListResponse.MessageItem getItem(int position) {
        return items.get(position);
    }

    /**
     * A null list throws NullPointerException at addAll, after items has already been cleared.
     */
    public void setData(List<MessageListResponse.MessageItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MessageListResponse.MessageItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MessageHolder getViewHolder(View view) {
        return new MessageHolder(view);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, final int position, boolean isItem) {
        MessageListResponse.MessageItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.message_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.message_content)).setText(item.getContent());
        ((TextView) holder.itemView.findViewById(R.id.message_time)).setText(TimeUtil.formatDateTime(item.getDate_time()));
        // Status 1 hides the dot; any other value, including 0, shows it.
        holder.itemView.findViewById(R.id.message_dot).setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
        // A new handler is made on each bind. It reads onItemClickListener when the click happens,
        // so a listener set after binding is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public final class MessageHolder extends RecyclerView.ViewHolder {
        public MessageHolder(View itemView) {
            super(itemView);
        }
    }
}
