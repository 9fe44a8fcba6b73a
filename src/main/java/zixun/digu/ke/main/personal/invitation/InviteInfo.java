/*
 * Holds the notice reply: a list of notices, each exposing only its title for the marquees.
 */
package zixun.digu.ke.main.personal.invitation;

import java.io.Serializable;
import java.util.List;

/**
 * The getNotice reply: the notices ("na") shown one by one in the marquees.
 */
public class InviteInfo implements Serializable {
    /**
     * No empty list is assigned by default, so callers must check for null before iterating.
     */
    private List<NoticeItem> na;

    public List<NoticeItem> getNa() {
        return na;
    }

    public static class NoticeItem implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
