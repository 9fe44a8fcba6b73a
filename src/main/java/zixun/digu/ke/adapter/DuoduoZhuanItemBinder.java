/*
 * Binds one DuoduoZhuanBean.DailyJa into a grid cell and hands the whole bean to the
 * OnTaskEventListener on tap. A bean titled "kong" is treated as a placeholder rather than a task.
 * Every bind sets visibility and the listener again because holders are reused between real cells
 * and fillers.
 */
package zixun.digu.ke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.ThreePkg.GlideMassage;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.duoduozhuan.DuoduoZhuanBean;
import zixun.digu.ke.task.listener.TaskActions;

/**
 * One duoduo zhuan task in the two-column grid: icon, title, gold and how many times it was done.
 * The "kong" filler that evens out the grid is shown blank and takes no taps.
 */
public class DuoduoZhuanItemBinder extends ItemViewBinder<DuoduoZhuanBean.DailyJa, DuoduoZhuanItemBinder.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final TaskActions.OnTaskEventListener listener;

    public DuoduoZhuanItemBinder(TaskActions.OnTaskEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_duoduozhuan_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final DuoduoZhuanBean.DailyJa item) {
        // The literal is on the left, so a null title falls through as a normal task instead of
        // throwing. The match is exact and case-sensitive.
        if ("kong".equals(item.getTitle())) {
            // INVISIBLE keeps the cell's size, so the real tasks keep their columns in the grid.
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // This must be set back explicitly: a holder that last showed a filler is still INVISIBLE.
        holder.itemView.setVisibility(View.VISIBLE);
        GlideMassage.loadImageView(holder.itemView.getContext(), item.getIcon(), holder.icon);
        holder.title.setText(item.getTitle());
        holder.gold.setText("+" + item.getGold() + "金币");
        // Shows the raw counts with no cap, e.g. currNum 2 and maxNum 5 give "2/5", and 6 of 5
        // would show as "6/5".
        holder.progress.setText(item.getCurrNum() + "/" + item.getMaxNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the bean itself, so deciding what the task opens is left
                // to the listener.
                if (listener != null) {
                    listener.onItemEvent(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView gold;
        final TextView progress;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ddz_task_icon);
            title = (TextView) itemView.findViewById(R.id.ddz_task_title);
            gold = (TextView) itemView.findViewById(R.id.ddz_task_gold);
            progress = (TextView) itemView.findViewById(R.id.ddz_task_progress);
        }
    }
}
