/*
 * Holds the apprentice ranking reply: a list of entries, each a nick and a gold amount, both as
 * strings so they can be shown without formatting.
 */
package zixun.digu.ke.main.personal.invitation.rankingList;

import java.io.Serializable;
import java.util.List;

/**
 * Response body for the apprentice ranking (getTop type 1); ja holds the entries and may be null
 * when absent from the JSON.
 */
public class ApprenticeRanking implements Serializable {
    private List<ApprenticeItem> ja;

    public List<ApprenticeItem> getJa() {
        return ja;
    }

    /**
     * One apprentice: the nick and the gold earned from them, kept as the text shown.
     */
    public static class ApprenticeItem implements Serializable {
        private String nick;
        /**
         * Because this is a String, sorting by gold would need parsing; the list keeps the reply's
         * order.
         */
        private String gold;

        public String getNick() {
            return nick;
        }

        public String getGold() {
            return gold;
        }
    }
}
