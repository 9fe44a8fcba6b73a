/*
 * Carries one share configuration, read through getters. A caller can change only shareType and
 * myType after the object exists.
 */
package zixun.digu.ke.ad2;

import java.io.Serializable;

/**
 * What to share for a share type (shareConfigNew): the title, text, icon and link, and whether to
 * share through the system sheet (has_system 1) or as a bare image (has_image 1).
 */
public class ShareInfo implements Serializable {
    private String title;
    private String content;
    private String icon;
    private String url;
    /**
     * shareType and myType are the only fields with setters, so a caller can tag an object after
     * it is built; every other field stays as it arrived.
     */
    private int shareType;
    /**
     * Ints used as flags; the class comment gives 1 as the value that turns each path on.
     */
    private int has_image;
    private int has_system;
    private int myType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getHas_image() {
        return has_image;
    }

    public int getHas_system() {
        return has_system;
    }

    public int getMyType() {
        return myType;
    }

    public void setMyType(int myType) {
        this.myType = myType;
    }
}
