/*
 * The pluggable image loader the picker uses for grid thumbnails and full previews.
 */
package com.dalverix.library.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * How the picker loads its thumbnails and previews.
 */
public interface ImageEngine {

    /**
     * resize is a single edge length, for square thumbnails.
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
