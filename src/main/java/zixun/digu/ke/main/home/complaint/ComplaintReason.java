/*
 * Holds one complaint reason read from JSON: the pcid sent back on submit and the tag shown in the
 * list.
 */
package zixun.digu.ke.main.home.complaint;

import java.io.Serializable;

public class ComplaintReason implements Serializable{
    private int pcid;
    private String tag;

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
