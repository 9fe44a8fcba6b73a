/*
 * Offers three bottom-sheet actions for a new avatar: take a photo, pick one from the album, or
 * cancel. Both picking paths start an activity for result on the owning CompileActivity, with
 * request code 1 for the camera and 101 for the album, so the answer arrives in that activity
 * rather than in the dialog. For the camera, the target folder and file name are kept in fields
 * and exposed by getters, so the path is still available after the capture returns.
 */
package zixun.digu.ke.main.personal.compile.address;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.personal.compile.CompileActivity;
import zixun.digu.ke.utils.ImageSaver;
import zixun.digu.ke.utils.SystemUtil;

/**
 * 底部弹出的选择头像dialog
 */
public final class PhotoPickDialog extends AppCompatDialog {
    private final CompileActivity activity;
    private final int albumRequestCode;
    private final int cameraRequestCode;
    /**
     * Computed once in the constructor; it decides which album intent openAlbum uses.
     */
    private final boolean isKitKat;
    private String photoDir;
    private String photoName;

    public PhotoPickDialog(CompileActivity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.activity = context;
        this.albumRequestCode = 101;
        this.cameraRequestCode = 1;
        this.isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public final int getAlbumRequestCode() {
        return this.albumRequestCode;
    }

    public final int getCameraRequestCode() {
        return this.cameraRequestCode;
    }

    public final boolean isKitKatOrAbove() {
        return this.isKitKat;
    }

    public final void setPhotoDir(String photoDir) {
        this.photoDir = photoDir;
    }

    public final String getPhotoDir() {
        return this.photoDir;
    }

    public final void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public final String getPhotoName() {
        return this.photoName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compile_head);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Pins the dialog to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        this.bindClicks();
    }

    @Override
    public void show() {
        // Layout params are changed after super.show(), once the window is on screen. The decor
        // padding is then zeroed so the full width is not inset by the default dialog padding.
        super.show();
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full width, and as tall as the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.getDecorView().setPadding(0, 0, 0, 0);
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setAttributes(layoutParams);
    }

    private final void bindClicks() {
        (findViewById(R.id.compile_head_photo)).setOnClickListener(view -> {
            // The current time in milliseconds names the file, so repeated captures do not reuse a
            // name.
            this.setPhotoName(System.currentTimeMillis() + ".png");
            this.setPhotoDir(SystemUtil.SDCARD_PATH);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File imageFile = new File(this.getPhotoDir(), this.getPhotoName());
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("_data", imageFile.getAbsolutePath());
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                uri = Uri.fromFile(imageFile);
            }

            intent.putExtra("orientation", 0);
            // "output" is the key of MediaStore.EXTRA_OUTPUT, so the camera app writes the full
            // image to the uri chosen above.
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, this.getCameraRequestCode());
        });
        findViewById(R.id.compile_head_album).setOnClickListener((v) -> {
            this.openAlbum();
        });
        findViewById(R.id.compile_head_cancel).setOnClickListener((v) -> {
            DialogExtKt.dismissDialog(this);
        });
    }

    private final void openAlbum() {
        // On API 19 and up, the pick goes through ImageSaver with the album request code; older
        // versions send GET_CONTENT filtered to images. Either way the result comes back to the
        // activity with code 101.
        if (this.isKitKat) {
            ImageSaver.pickImage(this.activity, this.albumRequestCode);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.activity.startActivityForResult(intent, this.albumRequestCode);
        }
    }
}
