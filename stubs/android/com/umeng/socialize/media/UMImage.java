// Stand-in for the UMeng share SDK (not served): an image to share, by URL or by drawable resource.
// Nothing is shared anywhere, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resourceId) {
    }
}
