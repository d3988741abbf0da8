/*
 * Implements IZoomMediaLoader for an image preview screen, using Glide requests tied to the
 * caller's Fragment. displayImage first loads the path as a generic drawable. When the result is a
 * GIF, it hands off to displayGifImage, which loads the same path again as a GIF straight into the
 * ImageView. Both paths report to MySimpleTarget through onResourceReady or onLoadFailed. In
 * displayImage, a clear that comes before any result is reported as a failure. onStop and
 * clearMemory forward to Glide's request pause and memory release.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lib.preview.atlaspreview.loader.IZoomMediaLoader;
import com.lib.preview.atlaspreview.loader.MySimpleTarget;

/**
 * 预览图片加载器，GIF 图片单独按 GIF 加载
 */
public class ImgMediaLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull final Fragment fragment, @NonNull final String path, @NonNull final ImageView imageView,
                             @NonNull MySimpleTarget simpleTarget) {
        // override caps the decoded size at the screen width and height, so a very large photo is
        // downsampled rather than decoded at full size. One drawable serves as both placeholder
        // and error image.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(SDViewUtil.getScreenWidth(), SDViewUtil.getScreenHeight())
                .error(R.drawable.lib_community_icon_default_placeholder)
                .placeholder(R.drawable.lib_community_icon_default_placeholder);
        Glide.with(fragment)
                .load(path)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    // Holds the still drawable this target set on the view. onLoadCleared resets
                    // the view only if the view still shows that exact drawable.
                    private Drawable shown;
                    // Set on the first result, failure or clear. Once it is true, a later
                    // onLoadCleared sends no extra failure to simpleTarget.
                    private boolean finished;

                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        finished = true;
                        if (resource instanceof GifDrawable) {
                            // This request's GIF drawable is not shown; the second request decodes
                            // it as an animated GifDrawable with its own listener. shown stays
                            // null, so a later clear of this target leaves that GIF in the view.
                            displayGifImage(fragment, path, imageView, simpleTarget);
                        }else {
                            shown = resource;
                            imageView.setImageDrawable(resource);
                            simpleTarget.onResourceReady(resource, path);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        finished = true;
                        simpleTarget.onLoadFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // A request cleared before any result counts as a failure, so the caller
                        // always gets a final result.
                        if (shown != null && imageView.getDrawable() == shown) {
                            // The comparison is by identity, so a drawable put on the view by
                            // another request is left alone.
                            imageView.setImageDrawable(placeholder);
                        }
                        shown = null;
                        // Example: the fragment is destroyed mid-load and Glide clears the target
                        // while finished is still false, so the caller gets onLoadFailed. A clear
                        // after a result or failure skips this block.
                        if (!finished) {
                            finished = true;
                            simpleTarget.onLoadFailed();
                        }
                    }
                });
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String path, @NonNull final ImageView imageView,
                                @NonNull final MySimpleTarget simpleTarget) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                // Unlike displayImage, this request has no size override and no placeholder. Glide
                // animates the GIF directly in imageView, and the listener only relays the outcome
                // to simpleTarget.
                Glide.with(fragment)
                        .asGif()
                        .load(path)
                        .apply(options)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                simpleTarget.onLoadFailed();
                                // Returning false in both callbacks lets Glide still set the error
                                // or the GIF on imageView.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                simpleTarget.onResourceReady(resource, path);
                                return false;
                            }
                        })
                        .into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses in-flight requests of the RequestManager bound to this fragment.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(c).clearMemory();
    }
}
