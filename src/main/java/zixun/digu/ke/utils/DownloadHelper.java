/*
 * Resolves the target file from a weakly held context, then starts the caller's task on the url
 * and that file, adapting the task's listener to DownloadListener one callback at a time. If the
 * context has already been collected, nothing starts and the listener never hears anything. Every
 * download of the same package name targets the same file path in the app-specific external
 * downloads folder.
 */
package zixun.digu.ke.utils;

import android.content.Context;
import android.os.Environment;

import com.d.a.i;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Downloads an apk into the app's download folder (name: the package name + ".apk") with the given
 * task, which the caller keeps to cancel it. The listener hears from the download's worker thread.
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    public static void downloadApk(WeakReference<Context> contextRef, String url, String packageName, i task, final DownloadListener listener) {
        Context context = contextRef.get();
        if (context == null) return;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
        task.start(url, file, new i.Listener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(long downloaded, long total, int percent) {
                listener.onProgress(downloaded, total, percent);
            }

            @Override
            public void onComplete(String path) {
                listener.onComplete(path);
            }

            @Override
            public void onFail(int code, String message) {
                // The one place where names differ: the task's onFail is reported as onFailed.
                listener.onFailed(code, message);
            }
        });
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(long downloaded, long total, int percent);

        void onComplete(String path);

        void onFailed(int code, String message);
    }
}
