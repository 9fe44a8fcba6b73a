/*
 * Binds a SuperClick.DoubleTask into one row of two cells: index 0 of its task list goes left and
 * index 1 goes right. Each cell takes its text, its button colour and whether it is clickable from
 * the task's status and the item's begin flag. A tap goes back through the
 * SuperClick.ResultCallback given at construction: onSuccess carries a download description and
 * the task's gold, and onFailure carries the address and short name. A cell is reset on every bind
 * because RecyclerView reuses holders across rows.
 */
package zixun.digu.ke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.main.money2.superclick.SuperClick;

/**
 * A super click row of up to two tasks. While the batch is open (begin), an unfinished task can
 * be tapped: a channel type 2 task downloads and installs the app at its desc address, any other
 * opens that address as a web task. Finished tasks and a batch still counting down take no taps.
 */
public class DoubleTaskAdapter extends ItemViewBinder<SuperClick.DoubleTask, DoubleTaskAdapter.ViewHolder> {

    /**
     * May be null; a tap then does nothing, although the cell still looks clickable.
     */
    private final SuperClick.ResultCallback listener;

    public DoubleTaskAdapter(SuperClick.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_super_click_double_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SuperClick.DoubleTask item) {
        // Only the first two tasks are shown, so a third task is never drawn. A list with one task
        // leaves the right cell empty, and an empty list leaves both cells empty.
        List<SuperClick.Task> tasks = item.getTasks();
        bindCell(holder.leftLayout, holder.leftTitle, holder.leftGold, holder.leftStatus,
                tasks.size() > 0 ? tasks.get(0) : null, item.getBegin());
        bindCell(holder.rightLayout, holder.rightTitle, holder.rightGold, holder.rightStatus,
                tasks.size() > 1 ? tasks.get(1) : null, item.getBegin());
    }

    private void bindCell(View layout, TextView title, TextView gold, TextView status,
                          final SuperClick.Task task, boolean begin) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so a lone task stays in the
        // left column. The listener is cleared so a reused holder cannot keep the tap of an
        // earlier task.
        if (task == null) {
            layout.setVisibility(View.INVISIBLE);
            layout.setOnClickListener(null);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        title.setText(task.getTitle());
        gold.setText("+" + task.getGold() + "金币");
        // Any status other than 0 counts as finished, not just 1.
        boolean done = task.getStatus() != 0;
        status.setText(done ? "已完成" : "去完成");
        // The grey shape marks a cell that takes no tap. For example, status 0 with begin false
        // shows "去完成" on grey, and the cell is not clickable until a bind with begin true.
        status.setBackgroundResource(done || !begin ? R.drawable.shape_click_but_dedede : R.drawable.select_click_but);
        // The listener must be cleared here as well as in the empty case, since the holder may
        // still carry a listener from a task that was open before.
        if (done || !begin) {
            layout.setOnClickListener(null);
            return;
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // For channel type 2, desc goes into the DownloadAdInfo as its second argument,
                // and the five lists are empty. The web branch sends shortName where the download
                // branch sends gold.
                if (task.getChannelType() == 2) {
                    DownloadAdInfo info = new DownloadAdInfo(null, task.getDesc(), new ArrayList<String>(), new ArrayList<String>(),
                            new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), 1, null);
                    listener.onSuccess(info, task.getPcid(), task.getType(), task.getGold());
                } else {
                    listener.onFailure(task.getDesc(), task.getPcid(), task.getType(), task.getShortName());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View leftLayout;
        final TextView leftTitle;
        final TextView leftGold;
        final TextView leftStatus;
        final View rightLayout;
        final TextView rightTitle;
        final TextView rightGold;
        final TextView rightStatus;

        ViewHolder(View itemView) {
            super(itemView);
            // The layouts are looked up as plain View because they only need visibility and a
            // click listener.
            leftLayout = itemView.findViewById(R.id.task_left_layout);
            leftTitle = (TextView) itemView.findViewById(R.id.task_left_title);
            leftGold = (TextView) itemView.findViewById(R.id.task_left_gold);
            leftStatus = (TextView) itemView.findViewById(R.id.task_left_status);
            rightLayout = itemView.findViewById(R.id.task_right_layout);
            rightTitle = (TextView) itemView.findViewById(R.id.task_right_title);
            rightGold = (TextView) itemView.findViewById(R.id.task_right_gold);
            rightStatus = (TextView) itemView.findViewById(R.id.task_right_status);
        }
    }
}
