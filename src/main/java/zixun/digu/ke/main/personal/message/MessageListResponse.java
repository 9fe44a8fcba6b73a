/*
 * Holds a page of messages. setStatus is the only setter, so the read state can be changed on an
 * item the list already holds.
 */
package zixun.digu.ke.main.personal.message;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages or notices (getMessage); ja is null when absent from the JSON.
 */
public class MessageListResponse implements Serializable {
    /**
     * No empty list is assigned by default, so callers must check for null before iterating.
     */
    private List<MessageItem> ja;

    public List<MessageItem> getJa() {
        return ja;
    }

    /**
     * One message: its id, title, text, the page it opens (url), when it was sent (date_time,
     * milliseconds) and whether it was read (status 1).
     */
    public static class MessageItem implements Serializable {
        private int pcid;
        private String title;
        private String content;
        private String url;
        /**
         * Passed unchanged to TimeUtil.formatDateTime by the adapter.
         */
        private long date_time;
        /**
         * The adapter treats 1 as read and every other value as unread.
         */
        private int status;

        public int getPcid() {
            return pcid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public long getDate_time() {
            return date_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
