/*
 * Binds a TaskFragmentBean.TiroJa to a card and routes its one button by status. The button text
 * comes from the buttonName JSON array, indexed by status. Status 0 goes to onDefaultClick or
 * onJumpAddress depending on jumpAddr, status 1 goes to onStatusAction with type and pcid, and any
 * other status leaves the button grey and inert.
 */
package zixun.digu.ke.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.GsonUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import zixun.digu.ke.R;
import zixun.digu.ke.main.c.TaskFragmentBean;
import zixun.digu.ke.task.listener.TaskActions;

/**
 * One new-user task in the task hall grid: icon, name, reward and a button whose label comes from
 * the task's buttonName list by status. Status 0 opens the task, 1 claims its reward, 2 is done.
 */
public class NewUserTaskBinder extends ItemViewBinder<TaskFragmentBean.TiroJa, NewUserTaskBinder.ViewHolder> {

    /**
     * May be null; the button then looks active but does nothing.
     */
    private final TaskActions.OnTaskClickListener listener;

    public NewUserTaskBinder(TaskActions.OnTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_new_user_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final TaskFragmentBean.TiroJa task) {
        GlideMassage.loadImageView(holder.itemView.getContext(), task.getIcon(), holder.icon);
        holder.name.setText(task.getTaskName());
        // Type 3 rewards are money and all others gold, e.g. reward 0.3 with type 3 shows "+0.3元",
        // and with type 1 it shows "+0.3金币".
        holder.reward.setText("+" + task.getReward() + (task.getType() == 3 ? "元" : "金币"));

        List<String> labels = null;
        // buttonName is parsed as a JSON array of strings on every bind; a missing or empty value
        // leaves labels null.
        if (!TextUtils.isEmpty(task.getButtonName())) {
            labels = GsonUtil.jsonToList(task.getButtonName(), String.class);
        }
        int status = task.getStatus();
        // A status outside the list, or a missing list, gives a null label. For example, status 2
        // with a two-entry list falls outside and leaves the button without text.
        String label = labels != null && status >= 0 && status < labels.size() ? labels.get(status) : null;
        holder.button.setText(label);
        // Cleared before the branches so a reused holder showing status 2 does not keep the click
        // of an earlier status 0 or 1 task.
        holder.button.setOnClickListener(null);
        if (status == 0) {
            holder.button.setBackgroundResource(R.drawable.select_click_but);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // An empty or null jumpAddr falls back to the listener's default action.
                    if (TextUtils.isEmpty(task.getJumpAddr())) {
                        listener.onDefaultClick();
                    } else {
                        listener.onJumpAddress(task.getJumpAddr());
                    }
                }
            });
        } else if (status == 1) {
            holder.button.setBackgroundResource(R.drawable.select_click_but);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only type and pcid reach the listener; the label and reward are not
                        // passed.
                        listener.onStatusAction(task.getType(), task.getPcid());
                    }
                }
            });
        } else {
            holder.button.setBackgroundResource(R.drawable.shape_click_but_dedede);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView reward;
        final TextView button;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.new_task_icon);
            name = (TextView) itemView.findViewById(R.id.new_task_name);
            reward = (TextView) itemView.findViewById(R.id.new_task_reward);
            button = (TextView) itemView.findViewById(R.id.new_task_button);
        }
    }
}
