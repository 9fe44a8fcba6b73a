/*
 * Loads an image URL into an ImageView through GlideMassage, using the view's own context. Each
 * helper passes a different resource: logo, avatar or banner.
 */
package zixun.digu.ke.extension;

import android.widget.ImageView;

import com.quadario.common.ThreePkg.GlideMassage;

import zixun.digu.ke.R;

/**
 * ImageView加载图片
 */
public final class ImageLoadKt {

    /**
     * The ImageView must not be null, since its context is read before loading.
     */
    public static final void loadLogo(ImageView $this$loadLogo, String url) {
        GlideMassage.loadImageViewLoading($this$loadLogo.getContext(), url, $this$loadLogo, R.mipmap.ic_logo);
    }

    public static final void loadHead(ImageView $this$loadHead, String url) {
        GlideMassage.loadImageViewLoading($this$loadHead.getContext(), url, $this$loadHead, R.drawable.head_original);
    }

    public static final void loadBanner(ImageView $this$loadBanner, String url) {
        GlideMassage.loadImageViewLoading($this$loadBanner.getContext(), url, $this$loadBanner, R.drawable.ic_banner_image_null);
    }

}
