/*
 * Serves the SDK's images only through the asynchronous call. loadImageSync always returns null,
 * and loadImage asks Glide for a bitmap of the requested size, passing the result or the failure
 * to the SDK's listener.
 */
package com.bravolin.app.pack_age.helps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the customer-service SDK's images with Glide: from the memory cache at once when it is there,
 * else in the background, answering the SDK's listener.
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        // The application context keeps no activity alive through this loader, and Glide's
        // requests follow the app's lifetime rather than one screen's.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // There is no synchronous path; callers get null and must use loadImage.
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        if (width <= 0 || height <= 0) {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. A zero or negative size therefore loads
            // the image at its own size, and CustomTarget does not reject the size.
            width = height = Integer.MIN_VALUE;
        }
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // Glide's failure callback gives only a drawable and no cause, so the listener
                    // gets null.
                    listener.onLoadFailed(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
