/*
 * Stateless static helpers between screens and the platform: formatting values for display,
 * checking for and launching other apps through intents, and reading bundled assets. SDCARD_PATH
 * is the only computed value and is read once when the class loads.
 */
package zixun.digu.ke.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quadario.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Device, package and text helpers.
 */
public final class SystemUtil {

    /**
     * Root of the shared storage: saved pictures and camera shots go here.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    private SystemUtil() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Minutes and seconds of a duration in milliseconds, e.g. 65000 gives "01:05".
     */
    public static String formatDurationMs(long millis) {
        // Integer division drops leftover milliseconds, so 65999 also gives "01:05", and minutes
        // are not capped at 59: 3600000 gives "60:00".
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Hours, minutes and seconds of a duration in milliseconds, e.g. 3725000 gives "01:02:05".
     */
    public static String formatDurationHms(long millis) {
        long seconds = millis / 1000;
        // Hours keep counting past 23 rather than rolling into days.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * An 11-digit phone number keeps its first three and last four digits: "138****5678".
     * Any other text is returned as it is.
     */
    public static String maskPhone(String phone) {
        // Anything other than exactly eleven digits, including null or a number with spaces or a
        // country code, comes back unchanged.
        if (phone == null || !phone.matches("\\d{11}")) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            // Only whether the lookup throws matters; flags 0 requests no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a QQ chat with the given QQ number; without QQ a toast says so.
     */
    public static void openQqChat(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // NEW_TASK is required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app to handle the scheme the start throws, and a short toast appears instead
            // of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(context, "请先安装QQ");
        }
    }

    /**
     * Hands a downloaded apk to the system installer. The file is shared through the app's
     * FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Activity activity, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, a file uri passed to another app throws FileUriExposedException, so the
        // apk goes out as a content uri with a temporary read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Text of an asset file (UTF-8); empty when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
