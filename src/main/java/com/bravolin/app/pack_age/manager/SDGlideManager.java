/*
 * Loads remote images into ImageViews through one shared Glide RequestManager, with placeholder
 * and error images and resource-level disk caching. getInstance must run before any of the three
 * loaders, since they use the static requestManager directly. The manager is bound to the first
 * Context passed in, and later contexts are ignored.
 */
package com.bravolin.app.pack_age.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

public class SDGlideManager {

    /**
     * Holds only the most recent target view; each setImageView or setImageDrawable call replaces
     * it.
     */
    private static WeakReference<ImageView> imageViewReference;

    private static RequestManager requestManager;

    /**
     * 通过Context  创建唯一对象
     *
     * @param context 上下文对象
     * @return RequestManager
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (requestManager == null) {
            requestManager = Glide.with(context);

        }

        return requestManager;
    }

    public static void setImageView(String url, ImageView imageView, int placeholderResId, int errorResId) {
        imageViewReference = new WeakReference<>(imageView);
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(errorResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(imageViewReference.get() == null) {
            return;
        }
        // URLs that SDFileUtil.isGif accepts are loaded as animated GIFs; all others are decoded
        // as still bitmaps.
        if (SDFileUtil.isGif(url)) {
            requestManager.asGif().load(url).apply(options).into(imageViewReference.get());
        }else {
            requestManager.asBitmap().load(url).apply(options).into(imageViewReference.get());
        }
    }

    public static void setImageDrawable(String url, ImageView imageView) {
        imageViewReference = new WeakReference<>(imageView);
        // Uses the same empty-state image for both placeholder and error.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (imageViewReference.get() != null) {
            requestManager.asDrawable().load(url).apply(options).into(imageViewReference.get());
        }
    }

    public static void setPhotoImageView(String url, ImageView imageView) {
        // Loads as a bitmap, with the user placeholder for both loading and error and no GIF
        // detection.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_user_placehold).error(R.drawable.icon_user_placehold).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestManager.asBitmap().load(url).apply(options).into(imageView);
    }
}
