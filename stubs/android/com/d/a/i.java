// Stand-in for com.d.a.i, an obfuscated download task of a download library that no registry serves:
// start(url, file, listener) downloads the URL to the file on a worker thread, reporting to the
// listener from that thread; a() cancels it (the download stops, the partial file is deleted and the
// listener hears nothing more).
package com.d.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class i {

    /** What a download reports, from its worker thread. */
    public interface Listener {

        void onStart();

        /** Bytes so far, total bytes (-1 when the server does not say) and percent done (0 to 100). */
        void onProgress(long downloaded, long total, int percent);

        /** The file is complete; path is its absolute path. */
        void onComplete(String path);

        /** The download failed: the HTTP status code, or -1 for a network or file error. */
        void onFail(int code, String message);
    }

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** Starts downloading url into file (its folders are made as needed). */
    public void start(final String url, final File file, final Listener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, file, listener);
            }
        }, "download " + file.getName());
        worker.start();
    }

    /** Cancels the download. */
    public void a() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    private void download(String url, File file, Listener listener) {
        if (cancelled) {
            return;
        }
        listener.onStart();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            connection = http;
            http.setConnectTimeout(CONNECT_TIMEOUT_MS);
            http.setReadTimeout(READ_TIMEOUT_MS);
            int status = http.getResponseCode();
            if (status >= 400) {
                http.disconnect();
                if (!cancelled) {
                    listener.onFail(status, "HTTP " + status + " for " + url);
                }
                return;
            }
            long total = http.getContentLengthLong();
            File folder = file.getAbsoluteFile().getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            long downloaded = 0;
            int lastPercent = -1;
            try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    if (total <= 0 || percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(downloaded, total, percent);
                    }
                }
            } finally {
                http.disconnect();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            listener.onComplete(file.getAbsolutePath());
        } catch (IOException e) {
            if (cancelled) {
                file.delete();
                return;
            }
            listener.onFail(-1, e.getMessage());
        }
    }
}
