/*
 * Holds the withdraw configuration as nested objects: top-level text and counters, the bound
 * account, and a list of offered amounts. Only AccountInfo has setters, so its fields can be
 * changed on the held object while everything else is only read. A missing number reads as 0 for
 * int fields but as null for ExchangeItem's Integer money and status.
 */
package zixun.digu.ke.main.personal.withdrawals;

import java.io.Serializable;
import java.util.List;

/**
 * The withdraw config (getExchangeConfigN): the explanation text, how many reads are still needed
 * for the smallest amount (timesEx), whether an account is bound (exflag 1) and which (exjo), and
 * the amounts on offer (ja).
 */
public class MeWithDrawalsBean implements Serializable {
    private String content;
    private int timesEx;
    /**
     * An int, so a missing value reads as 0, which is not the bound value 1.
     */
    private int exflag;
    /**
     * Can be null when absent from the reply; check before reading account or realname.
     */
    private AccountInfo exjo;
    /**
     * No empty list is assigned by default, so callers must check for null before iterating.
     */
    private List<ExchangeItem> ja;

    public String getContent() {
        return content;
    }

    public int getTimesEx() {
        return timesEx;
    }

    public int getExflag() {
        return exflag;
    }

    public AccountInfo getExjo() {
        return exjo;
    }

    public List<ExchangeItem> getJa() {
        return ja;
    }

    /**
     * The bound withdraw account and the name on it.
     */
    public static class AccountInfo implements Serializable {
        private String account;
        private String realname;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * One amount on offer: its kind (desc "支付宝" or "手机话费"), the amount in yuan, whether
     * today's limit for it is used up (status 1), and all amounts of its kind (value1..value6).
     */
    public static class ExchangeItem implements Serializable {
        private String desc;
        /**
         * Boxed Integer, so it can be null; unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer money;
        private Integer status;
        /**
         * Plain ints, unlike money and status, so an absent value reads as 0 rather than null.
         */
        private int value1;
        private int value2;
        private int value3;
        private int value4;
        private int value5;
        private int value6;

        public String getDesc() {
            return desc;
        }

        public Integer getMoney() {
            return money;
        }

        public Integer getStatus() {
            return status;
        }

        public int getValue1() {
            return value1;
        }

        public int getValue2() {
            return value2;
        }

        public int getValue3() {
            return value3;
        }

        public int getValue4() {
            return value4;
        }

        public int getValue5() {
            return value5;
        }

        public int getValue6() {
            return value6;
        }
    }
}
