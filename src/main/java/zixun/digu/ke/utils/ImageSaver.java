/*
 * Static helpers around gallery pictures that share no state. The uri that comes back from the
 * picker started by pickImage can be turned into a filesystem path by getRealPath, which sorts
 * uris by kind and asks the matching content provider for the DATA column through queryData.
 * saveBitmap writes a PNG and reports the outcome through the callback.
 */
package zixun.digu.ke.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zixun.digu.ke.main.personal.invitation2.mass.MassTextingActivity;

/**
 * Picking a picture from the gallery, finding the file behind the picked picture, and saving a
 * bitmap as a picture the gallery shows.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Opens the gallery; the picked picture comes back to onActivityResult under requestCode.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * File path of a picked picture: from a document of the media provider or of the downloads,
     * from a media content uri, or from a file uri; null when none is found.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A document uri carries an id that only its own provider can resolve, so each known
        // authority gets its own lookup and any other authority gives null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42" is row 42 of the images table
                String id = docId.substring(docId.indexOf(':') + 1);
                // The numeric id is passed as a selection argument matched against _ID, not pasted
                // into the selection text.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                long downloadId;
                try {
                    // A downloads document id that is not a plain number gives null instead of an
                    // exception.
                    downloadId = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId);
                return queryData(context, contentUri, null, null);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row only; the result is null when the provider returns no
     * cursor or no rows, and the finally block closes the cursor on every path.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the bitmap to dir/name.png, tells the media scanner about it, and reports whether it
     * was written.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dir, String name, MassTextingActivity.SaveCallback callback) {
        File folder = new File(dir);
        // Creates missing folders; if that fails, opening the stream throws, which is caught and
        // reported as false.
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        if (saved) {
            // Only a written file is announced to the scanner, so a failed save adds nothing to
            // the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        callback.onSaveResult(saved);
    }
}
