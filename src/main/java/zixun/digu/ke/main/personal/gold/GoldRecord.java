/*
 * Serializable pair of a date_time string and a money amount stored as text. Both setters reject
 * null. date_time starts empty and money starts as "0.0", so a record that has never been set
 * reads as zero.
 */
package zixun.digu.ke.main.personal.gold;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class GoldRecord implements Serializable {
    public final String getDate_time() {
        return this.date_time;
    }

    public final void setDate_time(String date_time) {
        Intrinsics.checkParameterIsNotNull(date_time, "<set-?>");
        this.date_time = date_time;
    }

    public final String getMoney() {
        return this.money;
    }

    public final void setMoney(String money) {
        Intrinsics.checkParameterIsNotNull(money, "<set-?>");
        this.money = money;
    }

    private String date_time = "";
    private String money = "0.0";

}
