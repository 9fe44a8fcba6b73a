/*
 * Opens an ImageDialog showing the stored image URL when the view it is attached to is tapped.
 */
package zixun.digu.ke.main.personal.withBask;

import android.content.Context;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    /**
     * Context the dialog is built with, and the image URL it loads.
     */
    final Context context;
    final String url;

    @Override
    public final void onClick(View it) {
        (new ImageDialog(this.context, this.url)).show();
    }

    ImageClickListener(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }
}
