/*
 * Loads images for the preview library through Glide and reports each result to a MySimpleTarget.
 * displayImage loads any drawable, scaled to fit within the screen. When the decoded result is a
 * GIF, it hands off to displayGifImage, which reloads the same path as an animated GIF straight
 * into the ImageView. Both paths report success or failure to the callback. onStop and clearMemory
 * pass straight through to Glide.
 */
package com.dalverix.community.publish.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalverix.community.R;
import com.dalverix.community.publish.utils.ViewUtil;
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

public class CommunityImgMediaLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget loadCallback) {

        // The override caps the decoded size at screen width by screen height, so a very large
        // photo is downsampled before display. The placeholder and error drawables are the same
        // image.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(ViewUtil.getScreenWidth(fragment.getActivity()),ViewUtil.getScreenHeight(fragment.getActivity()))
                .error(R.drawable.lib_community_icon_default_placeholder)
                .placeholder(R.drawable.lib_community_icon_default_placeholder);

        Glide.with(fragment)
                .load(path)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    // Drawable this target placed in the view. onLoadCleared uses it to reset the
                    // view only if the view still shows this drawable and not one set by a later
                    // request.
                    private Drawable shown;
                    // Set once a result has been reported, so clearing after success or failure
                    // does not send a second, spurious failure.
                    private boolean finished;

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        finished = true;
                        // A GIF is not shown here. A second request loads it as a GIF into the
                        // view, and that request's listener notifies loadCallback. Because
                        // finished is already true, clearing this target later reports nothing.
                        if (resource instanceof GifDrawable) {
                            displayGifImage(fragment, path, imageView, loadCallback);
                        } else {
                            shown = resource;
                            imageView.setImageDrawable(resource);
                            loadCallback.onResourceReady(resource, path);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        finished = true;
                        loadCallback.onLoadFailed();
                    }

                    // A request cleared before any result is reported to the callback as a
                    // failure, the same as a failed load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (shown != null && imageView.getDrawable() == shown) {
                            imageView.setImageDrawable(placeholder);
                        }
                        shown = null;
                        if (!finished) {
                            finished = true;
                            loadCallback.onLoadFailed();
                        }
                    }
                });

    }

    @Override
    public void displayGifImage(Fragment fragment, String path, ImageView imageView,
                                MySimpleTarget loadCallback) {
        // There is no size override here, so Glide sizes the GIF from the ImageView it is loaded
        // into.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(fragment)
                .asGif()
                .load(path)
                .apply(options)
              .listener(new RequestListener<GifDrawable>() {
                  @Override
                  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                      loadCallback.onLoadFailed();
                      // Returning false lets Glide go on with its normal target handling, such as
                      // setting the resource or the error drawable, after the callback has run.
                      return false;
                  }

                  @Override
                  public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                      loadCallback.onResourceReady(resource,path);
                      return false;
                  }
              })
                .into(imageView);

    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the requests of the RequestManager tied to this fragment.
        Glide.with(context).onStop();

    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();

    }
}
