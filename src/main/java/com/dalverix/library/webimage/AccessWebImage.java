/*
 * Wraps Glide in a fluent builder. A static with() records the owner (a context, activity,
 * fragment or view); the setters store options in fields; into() asks Glide for a RequestManager,
 * may rewrite the URL through ImageOssUtil, then builds a RequestBuilder from the stored fields
 * and starts the load. The lifecycle methods forward to the RequestManager of the same owner.
 */
package com.dalverix.library.webimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.util.ImageOssUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 外层代理
 */

public class AccessWebImage {

    /**
     * Each with() returns a new builder, and nothing loads until into() is called on it.
     */
    public static AccessWebImageBuilder with(Context context) {

        return new AccessWebImageBuilder(context);

    }

    public static AccessWebImageBuilder with(FragmentActivity activity) {

        return new AccessWebImageBuilder(activity);

    }

    public static AccessWebImageBuilder with(Activity activity) {

        return new AccessWebImageBuilder(activity);

    }

    public static AccessWebImageBuilder with(Fragment fragment) {

        return new AccessWebImageBuilder(fragment);

    }

    public static AccessWebImageBuilder with(View view) {

        return new AccessWebImageBuilder(view);

    }

    /**
     * 内层代理
     */
    public static class AccessWebImageBuilder {
        /**
         * These values choose which RequestManager.as method starts the chain in
         * processRequestBuilder; any other value falls back to drawable.
         */
        private static final int TYPE_AS_DRAWABLE = 0;
        private static final int TYPE_AS_BITMAP = 1;
        private static final int TYPE_AS_GIF = 2;
        private static final int TYPE_AS_FILE = 3;
        /**
         * The cross-fade length in milliseconds, used only when needTransition is set.
         */
        private static final int TRANSITION_DURATION = 100;

        private int asType = TYPE_AS_DRAWABLE;
        /**
         * At most one of these three sources is loaded: a non-empty url wins, then model, then
         * resourceId.
         */
        private String url;
        private Object model;
        private Integer resourceId;
        /**
         * Zero means unset; only positive values reach Glide's override.
         */
        private int size;
        private int width;
        private int height;
        /**
         * While this is zero and imageSuffix is null, the url is passed on unchanged.
         */
        private int expectWidth;
        /**
         * For these three resource ids, zero means none and the call to Glide is skipped.
         */
        private int placeholderId;
        private int errorResId;
        private int fallbackId;
        private ImageSuffix imageSuffix;
        private boolean isDontAnimate;
        private RequestBuilder[] thumbNails;
        private boolean onlyRetrieveFromCache;
        private boolean skipMemoryCache;
        private BaseRequestOptions requestOptions;
        private RequestListener listener;
        private Transformation<Bitmap> transformation;

        /**
         * The constructor used sets exactly one of these owner fields, and getRequestManager picks
         * the first non-null one.
         */
        private Context context;
        private ImageView imageView;
        private boolean needTransition;
        private DiskCacheStrategy diskCacheStrategy;
        private FragmentActivity fragmentActivity;
        private Activity activity;
        private Fragment fragment;
        private View view;
        private Target target;

        public AccessWebImageBuilder(Context context) {
            this.context = context;
        }

        public AccessWebImageBuilder(FragmentActivity activity) {
            this.fragmentActivity = activity;
        }

        public AccessWebImageBuilder(Activity activity) {
            this.activity = activity;
        }

        public AccessWebImageBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AccessWebImageBuilder(View view) {
            this.view = view;
        }

        public AccessWebImageBuilder asDrawable() {
            asType = TYPE_AS_DRAWABLE;
            return this;
        }

        public AccessWebImageBuilder asBitmap() {
            asType = TYPE_AS_BITMAP;
            return this;
        }

        public AccessWebImageBuilder asGif() {
            asType = TYPE_AS_GIF;
            return this;
        }

        public AccessWebImageBuilder asFile() {
            asType = TYPE_AS_FILE;
            return this;
        }

        public AccessWebImageBuilder load(String url) {
            this.url = url;
            return this;
        }

        public AccessWebImageBuilder load(Object model) {
            this.model = model;
            return this;
        }

        public AccessWebImageBuilder load(Integer resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public AccessWebImageBuilder apply(BaseRequestOptions requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        public AccessWebImageBuilder expectWidth(int expectWidth) {
            this.expectWidth = expectWidth;
            return this;
        }

        public AccessWebImageBuilder imageSuffix(ImageSuffix imageSuffix) {
            this.imageSuffix = imageSuffix;
            return this;
        }

        public AccessWebImageBuilder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public AccessWebImageBuilder placeholder(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * If both override forms are set, the width and height pair is applied after this size, so
         * the pair replaces it.
         */
        public AccessWebImageBuilder override(int size) {
            this.size = size;
            return this;
        }

        public AccessWebImageBuilder override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AccessWebImageBuilder fallback(int fallbackId) {
            this.fallbackId = fallbackId;
            return this;
        }

        public AccessWebImageBuilder needTransition(boolean needTransition) {
            this.needTransition = needTransition;
            return this;
        }

        public AccessWebImageBuilder transformation(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public AccessWebImageBuilder listener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public AccessWebImageBuilder skipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public AccessWebImageBuilder onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
            this.onlyRetrieveFromCache = onlyRetrieveFromCache;
            return this;
        }

        public AccessWebImageBuilder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public AccessWebImageBuilder dontAnimate(boolean isDontAnimate) {
            this.isDontAnimate = isDontAnimate;
            return this;
        }

        /**
         * The varargs array is stored as given and passed to Glide as thumbnail requests that load
         * alongside the main one.
         */
        public AccessWebImageBuilder thumbnail(RequestBuilder... thumbNails) {
            this.thumbNails = thumbNails;
            return this;
        }

        /**
         * A null view returns null and starts nothing; a null owner also returns null.
         */
        public ViewTarget into(ImageView imageView) {
            if (imageView == null)
                return null;
            this.imageView = imageView;
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                // With expectWidth 200 or a suffix set, ImageOssUtil rewrites the url, and the
                // rewritten value replaces the stored field before the request is built.
                if (expectWidth != 0 || imageSuffix != null) {
                    url = ImageOssUtil.processUrl(url, expectWidth, imageSuffix);
                }
                RequestBuilder requestBuilder = processRequestBuilder(requestManager);
                // Returns the ViewTarget Glide creates for the ImageView, which can later be used
                // to clear the load.
                return requestBuilder == null ? null : requestBuilder.into(this.imageView);
            }
            return null;
        }

        /**
         * Follows the same path as into(ImageView), but Glide delivers the result to the caller's
         * own Target.
         */
        public Target into(Target target) {
            if (target == null)
                return null;
            this.target = target;
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                if (expectWidth != 0 || imageSuffix != null) {
                    url = ImageOssUtil.processUrl(url, expectWidth, imageSuffix);
                }
                RequestBuilder requestBuilder = processRequestBuilder(requestManager);
                return requestBuilder == null ? null : requestBuilder.into(this.target);
            }
            return null;
        }

        /**
         * Calls Glide.with again on the stored owner each time rather than caching the manager,
         * and returns null only when the owner given was null.
         */
        private RequestManager getRequestManager() {
            return context != null ? Glide.with(context)
                    : fragmentActivity != null ? Glide.with(fragmentActivity)
                    : activity != null ? Glide.with(activity)
                    : fragment != null ? Glide.with(fragment)
                    : view != null ? Glide.with(view) : null;
        }

        @SuppressWarnings("unchecked")
        private RequestBuilder processRequestBuilder(RequestManager requestManager) {

            RequestBuilder requestBuilder;
            // The as call fixes the resource type that both the transition choice and the target
            // depend on.
            switch (asType) {
                case TYPE_AS_DRAWABLE:
                    requestBuilder = requestManager.asDrawable();
                    break;
                case TYPE_AS_BITMAP:
                    requestBuilder = requestManager.asBitmap();
                    break;
                case TYPE_AS_GIF:
                    requestBuilder = requestManager.asGif();
                    break;
                case TYPE_AS_FILE:
                    requestBuilder = requestManager.asFile();
                    break;
                default:
                    requestBuilder = requestManager.asDrawable();
                    break;
            }
            if (requestBuilder == null)
                return null;
            // isEmpty is true for both null and "", so load("") together with load(model) loads
            // the model.
            if (!TextUtils.isEmpty(url)) {
                requestBuilder = requestBuilder.load(this.url);
            } else {
                if (model != null) {
                    requestBuilder = requestBuilder.load(model);
                } else if (resourceId != null) {
                    requestBuilder = requestBuilder.load(resourceId);
                } else {
                    // When no source was given, the empty or null url is still handed to Glide, so
                    // a request is built and Glide's own handling of a missing model applies
                    // instead of the request being skipped.
                    requestBuilder = requestBuilder.load(this.url);
                }
            }

            // The options object goes on first, so the individual settings below are applied on
            // top of it and win where they overlap.
            if (requestOptions != null) {
                requestBuilder.apply(requestOptions);
            }

            if (errorResId != 0) {
                requestBuilder.error(errorResId);
            }

            if (placeholderId != 0) {
                requestBuilder.placeholder(placeholderId);
            }

            if (fallbackId != 0) {
                requestBuilder.fallback(fallbackId);
            }

            if (transformation != null) {
                requestBuilder.transform(transformation);
            }

            if (listener != null) {
                requestBuilder.listener(listener);
            }

            // These two flags are only applied when true, so false leaves Glide's default in
            // place.
            if (skipMemoryCache) {
                requestBuilder.skipMemoryCache(skipMemoryCache);
            }

            if (onlyRetrieveFromCache) {
                requestBuilder.onlyRetrieveFromCache(onlyRetrieveFromCache);
            }

            if (diskCacheStrategy != null) {
                requestBuilder.diskCacheStrategy(diskCacheStrategy);
            }

            // A single size sets both sides to the same value.
            if (size > 0) {
                requestBuilder.override(size);
            }

            // Both sides must be positive, so override(300, 0) is ignored.
            if (width > 0 & height > 0) {
                requestBuilder.override(width, height);
            }

            if (isDontAnimate) {
                requestBuilder.dontAnimate();
            }

            // Bitmap requests need BitmapTransitionOptions. Drawable and GIF requests both produce
            // Drawables and use DrawableTransitionOptions. File requests get no transition.
            if (needTransition) {
                if (asType == TYPE_AS_BITMAP) {
                    requestBuilder.transition(BitmapTransitionOptions.withCrossFade(TRANSITION_DURATION));
                } else if (asType != TYPE_AS_FILE) {
                    requestBuilder.transition(DrawableTransitionOptions.withCrossFade(TRANSITION_DURATION));
                }
            }

            if (thumbNails != null) {
                requestBuilder.thumbnail(thumbNails);
            }

            return requestBuilder;
        }

        /**
         * This and the methods below resolve the manager for the same owner and do nothing when
         * there is none.
         */
        public void pauseRequests() {
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                requestManager.pauseRequests();
            }
        }

        public void resumeRequests() {
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                requestManager.resumeRequests();
            }
        }


        /**
         * Forwards the lifecycle callbacks by hand, which lets a caller drive Glide's request
         * pausing, resuming and clearing for this owner.
         */
        public void onStop() {
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                requestManager.onStop();
            }
        }

        public void onDestroy() {
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                requestManager.onDestroy();
            }
        }

        public void onStart() {
            RequestManager requestManager = getRequestManager();
            if (requestManager != null) {
                requestManager.onStart();
            }
        }
    }
}
