package com.bravolin.app.pack_age.weex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.utils.BitmapUtils;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.oss.OSSPrivateConfigManager;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.reflect.Field;
import java.util.Date;

public class WeexImageAdapter implements IWXImgLoaderAdapter {
    private static final String TAG = "WeexImageAdapter";

    /**
     * 是否需要对图片进行压缩
     */
    public static boolean isImageCompressOn=true;

    /**
     * 私有桶的域名
     */
    private static final String PRIVATE_BARREL_HOST = "private-bucket.oss.example";

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        // The quality argument is not used.
        loadUrl(view, url, strategy);
    }

    private void loadUrl(final ImageView view, final String url, final WXImageStrategy strategy) {
        // Empty or null URLs return at once, and no listener is notified.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // run on UI thread
        WXSDKManager.getInstance().postOnUiThread(() -> {
            // Checked inside the posted task because the view may have lost its layout params by
            // the time it runs.
            if (view == null || view.getLayoutParams() == null) {
                return;
            }

            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) both fail this test, so such views are
            // skipped unless the URL is base64, which can size the view from its bitmap.
            if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                if (!url.startsWith("base64://")) {
                    return;
                }
            }

            final Context context = view.getContext();
            // 页面处于未存活状态，跳过该方法
            if (CommonUtil.pageIsFinished(context)) {
                return;
            }
            int expectWidth = view.getLayoutParams().width;
            RequestOptions mWeexOpts = VtnApplicationLike.getLikeInstance().mWeexOpts;
            // network image
            if (url.startsWith("https://")
                    || url.startsWith("http://")) {
                // Saved before being overwritten so the success callbacks can put them back; on
                // failure the temporary background and scale type stay.
                final Drawable placeholder = view.getBackground();
                final ImageView.ScaleType placeholderScaleType = view.getScaleType();
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (placeholder == null) {
                    view.setBackgroundColor(view.getResources().getColor(R.color.bg_f2));
                }
                // Null unless the host is the private bucket host, which decides between the
                // signed and unsigned builders below.
                GlideUrl ossModel = addSignature(url);
                // gif
                if (SDFileUtil.isGif(url)) {
                    RequestOptions gifOption = mWeexOpts.format(DecodeFormat.DEFAULT);
                    AccessWebImage.AccessWebImageBuilder builder;
                    if (ossModel == null) {
                        // Only unsigned URLs get the width hint; signed GlideUrl loads get neither
                        // resizing nor a suffix.
                        builder = AccessWebImage.with(context).asGif().load(url);
                        if (isImageCompressOn){
                            builder = builder.expectWidth(expectWidth);
                        }
                    } else {
                        builder = AccessWebImage.with(context).asGif().load(ossModel);
                    }
                    builder.apply(gifOption).listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide once the Weex
                            // listener is told.
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, false, null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, true, null);
                            }
                            // Restores what was saved before the load started.
                            view.setBackground(placeholder);
                            view.setScaleType(placeholderScaleType);
                            return false;
                        }
                    }).into(view);
                } else {
                    // Non-GIF images decode as RGB_565, which uses 2 bytes per pixel instead of
                    // ARGB_8888's 4; GIFs keep the default format.
                    RequestOptions drawOption = mWeexOpts.format(DecodeFormat.PREFER_RGB_565);
                    AccessWebImage.AccessWebImageBuilder builder;
                    if (ossModel == null) {
                        builder = AccessWebImage.with(context).asDrawable().load(url);
                        if (isImageCompressOn){
                            // Asks for a WebP form at quality 90.
                            builder = builder.imageSuffix(ImageSuffix.suffixTypeWebp(90));
                        }
                    } else {
                        builder = AccessWebImage.with(context).asDrawable().load(ossModel);
                    }
                    builder.apply(drawOption).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, false, null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(url, view, true, null);
                            }
                            view.setBackground(placeholder);
                            view.setScaleType(placeholderScaleType);
                            return false;
                        }
                    }).into(view);
                }
                // assets
            } else if (url.startsWith("assets://")) {
                final Uri uri = Uri.parse(url);
                AccessWebImage.with(context).asDrawable().load(getResourceByReflect(uri.getHost())).into(view);
                //base64
            } else if (url.startsWith("base64://")) {
                try {
                    Bitmap bitmap = BitmapUtils.base64ToBitmap(url.substring(9));
                    // Only a width of exactly 0 resizes the view. Example: a 120x80 bitmap gets
                    // 120x80 centered FrameLayout params, while WRAP_CONTENT (-2) keeps the
                    // existing params.
                    if (expectWidth == 0 && bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() != 0) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.width = bitmap.getWidth();
                        layoutParams.height = bitmap.getHeight();
                        layoutParams.gravity = Gravity.CENTER;
                        view.setLayoutParams(layoutParams);
                    }
                    // A null bitmap here clears the image.
                    view.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 0);
    }

    /**
     * Returns null for an empty URL, for a host other than the private bucket host, or when any
     * step throws; the caller then loads the plain URL.
     */
    private GlideUrl addSignature(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        GlideUrl ossModel = null;
        try {
            String imgHost = LinkHandler.getInstance().getHost(url);

            String configURL = OSSPrivateConfigManager.Companion.getInstance().getHost();
            String imagePrivateHost = LinkHandler.getInstance().getHost(configURL);

            if (TextUtils.isEmpty(imagePrivateHost)) {
                // The constant host is used when the configured URL has no host.
                imagePrivateHost = PRIVATE_BARREL_HOST;
            }
            // Only the exact private host (case-insensitive) receives signed headers.
            if (imgHost != null && imgHost.equalsIgnoreCase(imagePrivateHost)) {
                // The same date string goes into the signed text and the Date header, since the
                // two must match for the signature to verify.
                String gmtDate = DateUtil.formatRfc822Date(new Date());
                String imgPath = LinkHandler.getInstance().getPath(url);
                // Object-storage string to sign: verb, empty Content-MD5, empty Content-Type,
                // date, then the canonical resource "/bucket" plus the URL path.
                String data = "GET\n" +
                        "\n" +
                        "\n" +
                        gmtDate + "\n" +
                        "/" + OSSPrivateConfigManager.Companion.getInstance().getBucket() + imgPath;
                String signature = OSSUtils.sign(OSSPrivateConfigManager.Companion.getInstance().getAccessKeyId(), OSSPrivateConfigManager.Companion.getInstance().getAccessKeySecret(), data);
                ossModel = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Authorization", signature).addHeader("Date", gmtDate).build());
            }
        } catch (Exception e) {
            ossModel = null;
        }
        return ossModel;
    }

    /**
     * Looks up a static field of R.drawable by name; a missing or null name throws and leaves the
     * ic_empty fallback.
     */
    private int getResourceByReflect(String imageName) {
        Field field;
        int resourceId = R.drawable.ic_empty;
        try {
            field = R.drawable.class.getField(imageName);
            // For a static field the object passed to getInt is ignored.
            resourceId = field.getInt(field.getName());
        } catch (Exception e) {

        }
        return resourceId;
    }


    /**
     * Scales by independent factors per axis, for example 200x100 to 100x100 gives 0.5 and 1.0,
     * with filtering on.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBitmap;
    }

}
