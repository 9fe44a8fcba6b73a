/*
 * Holds the two callback interfaces that task list rows use to report taps to the screen hosting
 * them; the class has no other members.
 */
package zixun.digu.ke.task.listener;

import zixun.digu.ke.main.personal.duoduozhuan.DuoduoZhuanBean;

/**
 * Listeners through which task rows report their clicks to the screen that shows them.
 */
public final class TaskActions {

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private TaskActions() {
    }

    /**
     * Task hall rows: a task still to do passes its jump address, a finished task waiting for its
     * reward passes its type and id, and a row with nothing to open asks for a reload.
     */
    public interface OnTaskClickListener {
        void onJumpAddress(String jumpUrl);

        void onStatusAction(int type, int pcid);

        void onDefaultClick();
    }

    /**
     * Duoduo zhuan rows: the tapped task.
     */
    public interface OnTaskEventListener {
        void onItemEvent(DuoduoZhuanBean.DailyJa item);
    }
}
