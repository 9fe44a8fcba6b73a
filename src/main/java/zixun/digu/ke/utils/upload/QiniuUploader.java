/*
 * A single instance owns one UploadManager and one listener slot. A screen sets its listener,
 * calls upload once per picture with that picture's position as index, and calls release when it
 * leaves, after which late results are dropped. Since the slot is shared, whichever listener is
 * set when a result arrives receives it, even for uploads another screen started.
 */
package zixun.digu.ke.utils.upload;

import android.content.Context;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import zixun.digu.ke.main.personal.withBask.baskIssue.UpTokenBean;

/**
 * Uploads pictures to Qiniu storage with the key and token the server handed out, and reports each
 * result, with the index the caller gave, to the one listener set.
 */
public final class QiniuUploader {

    private static QiniuUploader instance;

    // The bucket's zone is given (zone 0's form upload hosts), so no zone query goes to https://uc.qbox.me first.
    private final UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).build());
    private UploadListener listener;

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    private QiniuUploader() {
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so results of uploads still running reach no screen.
     */
    public void release() {
        listener = null;
    }

    /**
     * Uploads the file at path under the token's image id. On success the listener gets Qiniu's
     * reply (JSON text), on failure its error, each with index.
     */
    public void upload(String path, UpTokenBean token, Context context, final int index) {
        // The token's image id is the object key and its uptoken authorizes the put; the final
        // null passes no extra upload options.
        uploadManager.put(path, token.getImgid(), token.getUptoken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Read once into a local, so the null check and the call see the same listener
                // even if release runs in between.
                UploadListener current = listener;
                if (current == null) return;
                // Success needs both an OK status and a JSON body; anything else reports
                // info.error.
                if (info.isOK() && response != null) {
                    current.onSuccess(response.toString(), index);
                } else {
                    current.onFailure(info.error, index);
                }
            }
        }, null);
    }

    public interface UploadListener {
        void onSuccess(String response, int index);

        void onFailure(String errMsg, int index);
    }
}
