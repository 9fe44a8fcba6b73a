/*
 * Serializable holder for a gold amount and its money value, the text fields crate, trule and
 * tsuggest, and a ccount count. The string setters reject null. The strings start empty and the
 * numbers start at zero, so an object that has never been set returns empty strings and zeros.
 */
package zixun.digu.ke.main.personal.gold;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class GoldInfo implements Serializable{
    public final int getGold() {
        return this.gold;
    }

    public final void setGold(int gold) {
        this.gold = gold;
    }

    public final double getMoney() {
        return this.money;
    }

    public final void setMoney(double money) {
        this.money = money;
    }

    public final String getCrate() {
        return this.crate;
    }

    public final void setCrate(String crate) {
        Intrinsics.checkParameterIsNotNull(crate, "<set-?>");
        this.crate = crate;
    }

    public final String getTrule() {
        return this.trule;
    }

    public final void setTrule(String trule) {
        Intrinsics.checkParameterIsNotNull(trule, "<set-?>");
        this.trule = trule;
    }

    public final String getTsuggest() {
        return this.tsuggest;
    }

    public final void setTsuggest(String tsuggest) {
        Intrinsics.checkParameterIsNotNull(tsuggest, "<set-?>");
        this.tsuggest = tsuggest;
    }

    public final int getCcount() {
        return this.ccount;
    }

    public final void setCcount(int ccount) {
        this.ccount = ccount;
    }

    private int gold;
    private double money;
    private String crate = "";
    private String trule = "";
    private String tsuggest = "";
    private int ccount;

}
