/*
 * Implements ImageEngine with Glide: thumbnails as square center-cropped bitmaps, previews scaled
 * to fit the given size.
 */
package com.dalverix.library.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalverix.library.matisse.engine.ImageEngine;

/**
 * ImageEngine on Glide: square center-cropped thumbnails, fitted previews.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap loads a still bitmap, so a GIF thumbnail shows one frame; override(resize,
        // resize) gives a square that centerCrop fills.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No placeholder here; fitCenter keeps the whole image inside resizeX by resizeY.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).fitCenter())
                .into(imageView);
    }
}
