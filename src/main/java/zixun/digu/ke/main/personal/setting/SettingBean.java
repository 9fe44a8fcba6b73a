/*
 * Holds the version-check reply with getters only. The whole object goes to UpdateDialog, while
 * MeSettingActivity itself reads only vcode.
 */
package zixun.digu.ke.main.personal.setting;

import java.io.Serializable;

/**
 * The getClientVersion reply: the newest version (vcode, version, desc), whether updating is
 * forced (cisupdate "1"), where to download it (durl), and the service QQ group.
 */
public class SettingBean implements Serializable {
    /**
     * An int, so it reads as 0 when absent from the reply.
     */
    private int vcode;
    private String version;
    private String desc;
    /**
     * A String, not a boolean: updating is forced only for the exact text "1".
     */
    private String cisupdate;
    private String durl;
    private String qqGroup;

    public int getVcode() {
        return vcode;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getCisupdate() {
        return cisupdate;
    }

    public String getDurl() {
        return durl;
    }

    public String getQqGroup() {
        return qqGroup;
    }
}
