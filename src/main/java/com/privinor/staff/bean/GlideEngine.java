/*
 * Implements ImageEngine by handing each request to Glide. One blocking call returns a Bitmap
 * sized to the given width and height. Three asynchronous calls load a URI into an ImageView: as
 * an animated GIF, as a still bitmap, or as a normal image with a cross-fade. getInstance()
 * creates one instance lazily and then shares it.
 */
package com.privinor.staff.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.common.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both passed the first test from each building their own instance.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri imgUri, int imageWidth, int imageHeight) throws Exception {
        // submit(...).get() blocks the calling thread until Glide has decoded the bitmap at the
        // requested size. Load or decode failures come out through the declared Exception.
        return Glide.with(context).asBitmap().load(imgUri).submit(imageWidth, imageHeight).get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView) {
        // asGif() keeps the animation, and the cross-fade transition blends the image in when it
        // arrives.
        Glide.with(context)
                .asGif()
                .load(imgUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView) {
        // asBitmap() makes Glide decode a single frame, so an animated GIF shows as a still image
        // here.
        Glide.with(context)
                .asBitmap()
                .load(imgUri)
                .into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri imgUri, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(imgUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
