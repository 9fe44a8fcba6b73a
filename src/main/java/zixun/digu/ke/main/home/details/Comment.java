/*
 * Serializable holder for one comment entry: its content, nick and headimg strings, a long
 * date_time, and the integers lstatus, lcount and pcid. Every accessor reads or writes its field
 * directly with no checks, so nulls and any int values pass through unchanged.
 */
package zixun.digu.ke.main.home.details;

import java.io.Serializable;

public class Comment implements Serializable {
    private int lstatus;

    public int getLstatus() {
        return lstatus;
    }

    public void setLstatus(int lstatus) {
        this.lstatus = lstatus;
    }

    private int lcount;
    
    private String content;
    /**
     * Kept as a long, whereas NewsDetailData.RelatedArticle stores its publish_time as a String.
     */
    private long date_time;
    private String headimg;
    private String nick;
    private int pcid;

    public int getLcount() {
        return lcount;
    }

    public void setLcount(int lcount) {
        this.lcount = lcount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }
}
