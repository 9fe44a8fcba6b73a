/*
 * Builds one ACTION_SEND text intent with the title as subject, and title, content and url on
 * three lines as text. When WeChat is installed, the intent is aimed at one of its screens by
 * explicit component; otherwise it is wrapped in the system chooser. The class holds no state, so
 * one instance can serve any number of shares.
 */
package zixun.digu.ke.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import zixun.digu.ke.utils.SystemUtil;

/**
 * The system share: a link handed to WeChat's own share screen through an Android intent, without
 * the share SDK and so without a result callback. Without WeChat the system's chooser opens.
 */
public final class ShareHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Shares title, content and url as text.
     *
     * @param icon      the share picture's url; a text share carries none
     * @param scene     0: a WeChat chat, 1: WeChat moments
     * @param mediaType 0: a link (the only kind shared)
     */
    public void shareByUrl(Activity activity, String title, String content, String icon, String url, int scene, int mediaType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        if (SystemUtil.isAppInstalled(activity, WECHAT_PACKAGE)) {
            // scene 1 picks the moments screen; any other value, 0 included, goes to the chat
            // screen.
            intent.setComponent(new ComponentName(WECHAT_PACKAGE, scene == 1
                    ? "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                    : "com.tencent.mm.ui.tools.ShareImgUI"));
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, title));
        }
    }
}
