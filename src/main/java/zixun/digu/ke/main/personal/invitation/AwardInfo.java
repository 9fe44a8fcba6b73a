/*
 * Holds the reward-rule reply; getContent returns its HTML text as stored, or null when unset.
 */
package zixun.digu.ke.main.personal.invitation;

import java.io.Serializable;

/**
 * The inviteRewardRule reply: the reward rules as HTML text.
 */
public class AwardInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
