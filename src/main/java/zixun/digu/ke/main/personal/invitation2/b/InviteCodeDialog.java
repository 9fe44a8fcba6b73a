/*
 * Dialog that shows an invite code over one of two background styles and can save that card as an
 * image. onCreate inflates the layout, clears the window background and calls initViews. initViews
 * wires the close and save buttons and picks shareStyle at random. saveView reads shareStyle again
 * to choose the file name, so the saved name matches the background shown. Saving renders the
 * card's FrameLayout into a bitmap; a posted Runnable then writes it as a PNG through writeBitmap,
 * registers it with the media store, shows a toast and cancels the dialog.
 */
package zixun.digu.ke.main.personal.invitation2.b;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zixun.digu.ke.R;

public final class InviteCodeDialog extends AppCompatDialog {
    private String inviteCode;
    /**
     * 0 or 1, set in initViews; it selects both the drawables shown and the file name used when
     * saving.
     */
    private int shareStyle;
    private final String imageUrl1;
    private final String imageUrl2;
    /**
     * Absolute directory used when external storage is mounted.
     */
    private final String saveDir;
    /**
     * Appended to the app's files directory when external storage is not mounted.
     */
    private final String relativeDir;

    public InviteCodeDialog(Context context, String code) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(code, "code");
        this.imageUrl1 = "http://cdn.example/share/me_code_share1.png";
        this.imageUrl2 = "http://cdn.example/share/me_code_share2.png";
        this.saveDir = "/sdcard/dskqxt/pic/";
        this.relativeDir = "/dskqxt/pic/";
        this.inviteCode = code;
    }

    /**
     * Static bridge that lets the anonymous Runnable in saveView call the private writeBitmap.
     */
    public static final String accessWriteBitmap(InviteCodeDialog dialog, Context context, Bitmap bitmap, String name) {
        return dialog.writeBitmap(context, bitmap, name);
    }

    public static final void accessSaveView(InviteCodeDialog dialog, View view) {
        dialog.saveView(view);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_code);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows around the
        // card.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews();
    }

    /**
     * Runs from onCreate after setContentView, since every findViewById here needs the inflated
     * layout.
     */
    private final void initViews() {
        ((ImageView) findViewById(R.id.dialog_code_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                cancel();
            }
        });

        ((Button) findViewById(R.id.dialog_code_btn)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.dialog_code_image);
                Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "dialog_code_image");
                accessSaveView(InviteCodeDialog.this, frameLayout);
            }
        });
        TextView textView = (TextView) findViewById(R.id.dialog_code_invite_num);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "dialog_code_invite_num");
        textView.setText("邀请码:" + this.inviteCode);
        // Math.random() is in [0, 1), so the product is in [0, 2) and truncation gives 0 or 1; for
        // example 0.73 * 2 = 1.46 becomes 1.
        this.shareStyle = (int) (Math.random() * ((double) 2));
        if (this.shareStyle == 0) {
            ImageView imageView = (ImageView) findViewById(R.id.dialog_code_image_bg);
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "dialog_code_image_bg");
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
            imageView.setBackground(context.getResources().getDrawable(R.drawable.me_code_share1));
            TextView textView2 = (TextView) findViewById(R.id.dialog_code_invite_num);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "dialog_code_invite_num");
            // Style 0 clears the code text's background, while style 1 sets one; both are set
            // explicitly.
            textView2.setBackground(null);
            return;
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.dialog_code_image_bg);
        Intrinsics.checkExpressionValueIsNotNull((Object) imageView2, "dialog_code_image_bg");
        Context context2 = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context2, "context");
        imageView2.setBackground(context2.getResources().getDrawable(R.drawable.me_code_share2));
        TextView textView3 = (TextView) findViewById(R.id.dialog_code_invite_num);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "dialog_code_invite_num");
        Context context3 = getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context3, "context");
        textView3.setBackground(context3.getResources().getDrawable(R.drawable.me_code_invitation_bottom));
    }

    private final void saveView(View view) {
        // The view is measured with UNSPECIFIED specs and laid out at the origin so that it has a
        // size before the drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        final Bitmap drawingCache = view.getDrawingCache();
        // getDrawingCache can return null; the dialog then shows a toast and closes without
        // writing anything.
        if (drawingCache == null) {
            ToastUtil.showShort(getContext(), "保存失败！");
            cancel();
            return;
        }
        // A mutable holder the Runnable can read; style 0 saves as me_code_share1 and style 1 as
        // me_code_share2.
        final Ref.ObjectRef fileName = new Ref.ObjectRef();
        fileName.element = "me_code_share1";
        if (this.shareStyle == 1) {
            fileName.element = "me_code_share2";
        }
        // The write and the toast run later through UIHandler, after saveView has returned.
        UIHandler.get().post(new Runnable() {
            public final void run() {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
                // writeBitmap returns null after an IOException, and TextUtils.isEmpty treats null
                // as empty, so that case takes the first toast.
                if (TextUtils.isEmpty(accessWriteBitmap(InviteCodeDialog.this, context, drawingCache, (String) fileName.element))) {
                    ToastUtil.showShort(getContext(), "保存失败！");
                } else {
                    ToastUtil.showShort(getContext(), "保存成功！");
                }
                cancel();
            }
        });
    }

    private final String writeBitmap(Context context, Bitmap bitmap, String name) {
        try {
            FileOutputStream fileOutputStream = null;
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            String absolutePath = Environment.getExternalStorageState().equals("mounted") ? this.saveDir : context.getApplicationContext().getFilesDir().getAbsolutePath() + this.relativeDir;
            File file;
            try {
                // The path is the chosen directory plus name plus ".png"; for example
                // me_code_share2 becomes me_code_share2.png in that directory.
                file = new File(absolutePath + name + ".png");
                // Parent directories are created only when the file is absent; an existing file is
                // overwritten by the FileOutputStream.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The image is also inserted into MediaStore, and the broadcast asks the media
                // scanner to index the written file.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            } catch (IOException e) {
                try {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
                return null;
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                throw th;
            }
            fileOutputStream.close();
            return file.getAbsolutePath();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the declared return value is never produced.
        throw (T) thrown;
    }
}
