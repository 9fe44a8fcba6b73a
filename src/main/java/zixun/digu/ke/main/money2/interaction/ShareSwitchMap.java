/*
 * Lookup table from a SHARE_MEDIA constant to a small case number, for switching on share
 * platforms.
 */
package zixun.digu.ke.main.money2.interaction;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Maps share platforms to switch case indices.
public final class ShareSwitchMap {
    /**
     * Indexed by ordinal and sized to every SHARE_MEDIA value; the four listed platforms get 1 to
     * 4 and every other platform stays 0.
     */
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

    static {
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 2;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 3;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QZONE.ordinal()] = 4;
    }
}
