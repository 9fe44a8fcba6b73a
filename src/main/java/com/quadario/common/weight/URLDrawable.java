/*
 * Stands in for an image that arrives later, forwarding drawing, alpha, color filter and opacity
 * to the drawable given to setDrawable. invalidateSelf there asks the host view to redraw with the
 * new image.
 */
package com.quadario.common.weight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable handed out before its image is loaded: draws nothing until setDrawable gives it the
 * loaded one.
 */
public class URLDrawable extends Drawable {

    private Drawable drawable;

    public URLDrawable() {
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The inner drawable draws within its own bounds, which the caller sets. This drawable's
        // bounds are not passed on to it.
        if (drawable != null) drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // Before setDrawable there is nothing to forward to, and the alpha is not kept for later.
        if (drawable != null) drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
