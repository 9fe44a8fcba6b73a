/*
 * Holds the getTop response for the profit list: ja carries the ranked entries, and each
 * ProfitRankingItem holds an id, a points total, a nickname and a count. Gson fills the fields
 * through GsonUtil.GsonToBean, matching field names to JSON keys.
 */
package zixun.digu.ke.main.personal.invitation.rankingList;

import java.io.Serializable;
import java.util.List;

public class ProfitRanking implements Serializable{
    /**
     * Stays null when the response has no ja key, and ProfitFragment treats that the same as an
     * empty list.
     */
    private List<ProfitRankingItem> ja;

    public List<ProfitRankingItem> getJa() {
        return ja;
    }

    public void setJa(List<ProfitRankingItem> ja) {
        this.ja = ja;
    }

    public static class ProfitRankingItem implements Serializable{
        private long pcid;
        /**
         * A double, so the adapter's string conversion shows a trailing ".0" for whole numbers.
         */
        private double tpoints;
        private String nick;
        private int discipleNum;

        public int getDiscipleNum() {
            return discipleNum;
        }

        public void setDiscipleNum(int discipleNum) {
            this.discipleNum = discipleNum;
        }

        public long getPcid() {
            return pcid;
        }

        public void setPcid(long pcid) {
            this.pcid = pcid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public double getTpoints() {
            return tpoints;
        }

        public void setTpoints(double tpoints) {
            this.tpoints = tpoints;
        }
    }
}
