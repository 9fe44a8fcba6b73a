/*
 * Shows a single image full-screen over a transparent window background. The image is loaded from
 * the URL given at construction, and tapping it closes the dialog. Touches outside the image do
 * not cancel it.
 */
package zixun.digu.ke.main.personal.withBask;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.ImageLoadKt;

public final class ImageDialog extends AppCompatDialog {
    private String url;

    public ImageDialog(Context context, String url) {
        super(context);

        this.url = url;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are ignored, so tapping the image is the way this code offers to close
        // the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_image);
        // A colour of 0 is fully transparent, so only the image is drawn over the content beneath.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ImageLoadKt.loadBanner((ImageView) this.findViewById(R.id.dialog_image_img), this.url);
        ((ImageView) this.findViewById(R.id.dialog_image_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ImageDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();

        // The window is stretched to match the parent in both directions and centred.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window = this.getWindow();

        // Zeroing the decor padding lets the content reach the window edges instead of stopping at
        // the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window = this.getWindow();

        // The edited attributes take effect only once written back with setAttributes.
        window.setAttributes(attributes);
    }
}
