/*
 * Shows the saved search keywords as a list with one extra footer row after them, and reports row
 * events to a single HistoryClickListener. The adapter keeps the list reference it is given, so
 * its owner and the adapter see the same keywords. Keyword rows report a select on tap and a
 * remove on the delete icon, and the footer reports clear-all. removeKeyword and clearHistory
 * change the list and send the matching change notifications, while the listener decides what else
 * to update.
 */
package zixun.digu.ke.main.home.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;

/**
 * 搜索记录适配器
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Null until setClickListener is called; every click handler checks it, so taps before then do
     * nothing.
     */
    private HistoryClickListener clickListener;
    /**
     * Replaced by the constructor argument without a copy, so changes made through the caller's
     * reference show up here once notified.
     */
    private List<String> keywords = new ArrayList<>();

    public HistoryAdapter(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setClickListener(HistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removes the first occurrence of keyword, and the rows after it move up by one; with 4
     * keywords, removing index 1 leaves 3, and rows 1 to 3 are rebound, the last being the footer.
     */
    public void removeKeyword(String keyword) {
        int position = keywords.indexOf(keyword);
        LogUtil.e("remove index is " + position);
        this.keywords.remove(position);
        this.notifyItemRemoved(position);
        // rebind the shifted items so their click listeners use current positions
        this.notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Size is read before the clear so the removal notice covers every keyword row; the footer row
     * stays and keeps its old text until it is rebound.
     */
    public void clearHistory() {
        int size = keywords.size();
        this.keywords.clear();
        this.notifyItemRangeRemoved(0, size);
        this.notifyItemRangeChanged(0, size);
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last keyword is the footer (type 1); with 3 keywords rows 0 to 2
        // are type 0 and row 3 is type 1, and with none the only row, 0, is the footer.
        if (position == keywords.size()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup holder, int viewType) {
        View view;
        // Both view types share HistoryViewHolder; only the inflated layout differs.
        if (1 == viewType) {
            view = LayoutInflater.from(holder.getContext()).inflate(R.layout.layout_hist_foot, holder, false);
        } else {
            view = LayoutInflater.from(holder.getContext()).inflate(R.layout.histor_search, holder, false);
        }
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // The handlers below capture position at bind time, so they stay correct only while
        // shifted rows are rebound, as removeKeyword does.
        if (getItemViewType(position) == 0) {
            holder.titleView.setText(keywords.get(position));
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRemove(keywords.get(position));
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSelect(keywords.get(position));
                    }
                }
            });
        } else {
            // The footer text depends on whether any keywords remain, and only the non-empty case
            // sets a click handler.
            if (keywords.size() > 0) {
                holder.footView.setText("\u6e05\u7a7a\u641c\u7d22\u8bb0\u5f55");
                holder.footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClearAll();
                        }
                    }
                });
            } else {
                holder.footView.setText("\u6682\u65e0\u5386\u53f2\u6570\u636e");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the keyword count for the footer, so the count is never below 1.
        return keywords.size() + 1;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView footView;

        /**
         * All three ids are looked up in either layout; an id absent from the inflated layout
         * gives null, so keyword rows use titleView and iconView and the footer uses only
         * footView.
         */
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            footView = itemView.findViewById(R.id.tv_foot_txt);
            iconView = itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * Callbacks carry the keyword string rather than a position, so the receiver finds the entry
     * by value.
     */
    public interface HistoryClickListener {
        void onRemove(String keyword);

        void onClearAll();

        void onSelect(String keyword);
    }
}
