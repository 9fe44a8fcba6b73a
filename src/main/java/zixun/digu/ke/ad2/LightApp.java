/*
 * Carries one light-app entry with only getters, so nothing in this class changes an entry once it
 * exists. Being Serializable, it can be put into an Intent or Bundle whole.
 */
package zixun.digu.ke.ad2;

import java.io.Serializable;

/**
 * An entry of the light-app list: a WeChat mini program (type 0) or a web page (type 1).
 */
public class LightApp implements Serializable {
    /**
     * Holds 0 or 1 as the class comment says; the appId, wxAppId, path and wxType fields line up
     * with the parameters of TopNewActivity.openWxMiniProgram.
     */
    private int type;
    private String appName;
    private String icon;
    private String content;
    private String appId;
    private String wxAppId;
    private String path;
    private int wxType;

    public int getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getAppId() {
        return appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getPath() {
        return path;
    }

    public int getWxType() {
        return wxType;
    }
}
