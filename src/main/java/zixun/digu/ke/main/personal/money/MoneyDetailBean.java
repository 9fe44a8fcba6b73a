/*
 * Holds a page of money records. Each record exposes only getters for what it was for, when it
 * happened, and the amount text.
 */
package zixun.digu.ke.main.personal.money;

import java.io.Serializable;
import java.util.List;

/**
 * A page of gold or cash records (getTaskRecord); ja is null when absent from the JSON.
 */
public class MoneyDetailBean implements Serializable {
    /**
     * No empty list is assigned by default, so callers must check for null before iterating.
     */
    private List<Record> ja;

    public List<Record> getJa() {
        return ja;
    }

    /**
     * One record: what it was for (taskName, title), when (date_time, milliseconds) and the
     * signed amount as shown (taskReward, e.g. "+50").
     */
    public static class Record implements Serializable {
        private String taskName;
        private String title;
        /**
         * Kept as a String, so the sign and any decimals reach the screen unchanged.
         */
        private String taskReward;
        /**
         * Passed unchanged to TimeUtil.formatDateTime by the adapter.
         */
        private long date_time;

        public String getTaskName() {
            return taskName;
        }

        public String getTitle() {
            return title;
        }

        public String getTaskReward() {
            return taskReward;
        }

        public long getDate_time() {
            return date_time;
        }
    }
}
