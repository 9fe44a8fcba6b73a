/*
 * Builds shares from instance state. shareinit stores the context, image address and text, and
 * doshare reads them, so shareinit must run first. doshare checks that the target app is
 * installed, fetches the image on the networkIO executor, then builds and starts an explicit
 * ACTION_SEND intent on the mainThread executor. getWechatApi is static and uses none of the
 * instance state.
 */
package com.quadario.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/**
 * Hands sharing over to other apps through the system share intent, without a share SDK.
 */
public class SystemShareUtils {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private Context context;
    private String imageUrl;
    private String text;

    public SystemShareUtils() {
    }

    /** Opens WeChat; says so in a toast when it is not installed. */
    public static void getWechatApi(Context context) {
        // Null when the package is not installed or has no launcher activity, which is the case
        // the toast branch handles.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            ToastUtil.showShort(context, "请先安装微信");
            return;
        }
        // context may not be an activity, and a non-activity context can only start an activity in
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** What doshare sends: the image at imageUrl (may be empty) and the text. */
    public void shareinit(Context context, String imageUrl, String text) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.text = text;
    }

    /**
     * Sends the image and text to the given activity of the given app (e.g. WeChat's image share
     * screen). The image is downloaded and put in the media store first, off the main thread; if
     * that fails, the text goes alone. Says so in a toast when the app is not installed.
     */
    public void doshare(final String packageName, final String className) {
        // Only the launch entry is checked, so className must still name an activity of that app
        // that accepts ACTION_SEND, or startActivity throws ActivityNotFoundException.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
            ToastUtil.showShort(context, "请先安装该应用");
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Copied into finals so a later shareinit call cannot change a share that is already under
        // way.
        final String shareText = text;
        final String shareImage = imageUrl;
        final AppExecutors executors = new AppExecutors();
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                Uri image = null;
                if (!TextUtils.isEmpty(shareImage)) {
                    try {
                        // submit().get() blocks until the bitmap is ready, and Glide refuses to do
                        // that on the main thread.
                        Bitmap bitmap = Glide.with(appContext).asBitmap().load(shareImage).submit().get();
                        // Every share adds a new gallery entry, with shareText as its description.
                        // A null result means the insert failed.
                        String uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap, null, shareText);
                        if (uri != null) image = Uri.parse(uri);
                    } catch (Exception e) {
                        LogUtil.e("share image failed: " + e);
                    }
                }
                final Uri stream = image;
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setComponent(new ComponentName(packageName, className));
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        if (stream != null) {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, stream);
                        } else {
                            intent.setType("text/plain");
                        }
                        // appContext is an application context, so the new-task flag is required
                        // to start an activity from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                });
            }
        });
    }
}
