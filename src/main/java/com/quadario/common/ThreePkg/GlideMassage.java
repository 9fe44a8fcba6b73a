/*
 * Static helpers that start Glide image loads into views, each with different request options,
 * plus helpers to cancel a view's load and to pause or resume a context's requests.
 * Glide.with(context) ties each request to that context's lifecycle. getHtmlImageGetter fills a
 * drawable that a text view already shows, without blocking, then re-sets the text so the text
 * view lays it out again at the image's size.
 */
package com.quadario.common.ThreePkg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quadario.common.weight.URLDrawable;

/**
 * Image loading through Glide.
 */
public final class GlideMassage {

    private GlideMassage() {
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Shows placeholderRes while loading and when the load fails. */
    public static void loadImageViewLoading(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource serves as placeholder and error image, so a failed load leaves the
        // placeholder showing rather than an empty view.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /** Keeps both the original and the resized image in the disk cache. */
    public static void loadImageViewDiskCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /** Scales the image to fill the view, cropping what overflows. */
    public static void loadImageCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /** Cancels the view's load and frees its image; context may be null (the view's is used). */
    public static void clear(@Nullable Context context, @Nullable View view) {
        if (view == null) return;
        // Falling back to the view's own context lets a caller that holds only the view cancel its
        // load; a null view does nothing.
        Glide.with(context != null ? context : view.getContext()).clear(view);
    }

    /**
     * Loads an image of an HTML text into drawable (handed out by the text's ImageGetter), sized
     * to fit the text view's width, then lays the text out again so it shows.
     */
    public static void getHtmlImageGetter(Context context, String source, final TextView textView, final URLDrawable drawable) {
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // The room for the image is the view's width minus its horizontal padding; before
                // layout this is 0 or less, and the bitmap then keeps its own size.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Multiplying before dividing keeps integer precision while keeping the aspect
                    // ratio: a 1200x800 bitmap in a 720-wide view with 30 padding on each side
                    // gives maxWidth 660, so height becomes 800*660/1200 = 440 and width 660.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                BitmapDrawable image = new BitmapDrawable(textView.getResources(), resource);
                image.setBounds(0, 0, width, height);
                // The outer drawable gets the same bounds as the inner image, because the text
                // reserves its space from the outer drawable's bounds.
                drawable.setBounds(0, 0, width, height);
                drawable.setDrawable(image);
                // Setting the same text again makes the view lay the text out again, so the line
                // takes the drawable's new height instead of the size measured before the image
                // arrived.
                textView.setText(textView.getText());
            }
        });
    }

    public static void pauseRequests(@Nullable Context context) {
        if (context != null) Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(@Nullable Context context) {
        if (context != null) Glide.with(context).resumeRequests();
    }
}
