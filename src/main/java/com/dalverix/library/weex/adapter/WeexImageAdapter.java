package com.dalverix.library.weex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalverix.library.cloud.bean.STSConfig;
import com.dalverix.library.cloud.bean.STSModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.framework.base.callback.INetCacheCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.weex.R;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.HttpMethod;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

public class WeexImageAdapter implements IWXImgLoaderAdapter {

    /**
     * Shared by every load through this adapter and reassigned on each http load. After any
     * non-GIF load has set the DATA disk strategy, later loads through this adapter, GIF ones
     * included, keep it.
     */
    private RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Supplies the STS credentials used to presign private-image URLs.
     */
    private STSModel mModel = new STSModel();

    /**
     * 图片是否开启压缩，外部可以控制这个值，然后确保页面走一遍页面生命周期
     */
    public static boolean isImageCompressOn = true;
    /**
     * Matched as a substring anywhere in the URL by isPrivateImage.
     */
    private static final String PRIVATE_BARREL_HOST = "private-image.oss.example";


    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality,
                         final WXImageStrategy strategy) {
        // An empty URL loads nothing and does not call the image listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Resolution runs off the UI thread because fetching STS credentials is a network call.
        // loadUrl posts its own work to the UI thread, so the subscriber's thread does not matter.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String imageUrl) throws Exception {
                        return convertToGlideUrl(imageUrl);
                    }
                })
                .subscribe(new BaseSubscriber<>(new INetCacheCallBack<String>() {
                    @Override
                    public void onSuccess(String glideUrl) {
                        loadUrl(view, glideUrl, strategy);
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        // If fetching credentials or presigning fails, the unsigned original URL
                        // is loaded instead.
                        loadUrl(view, url, strategy);
                    }
                }));

    }

    private ObservableSource<String> convertToGlideUrl(final String imageUrl) {
        // Non-private URLs are emitted unchanged without any network call.
        if (!isPrivateImage(imageUrl)) {
            return Observable.just(imageUrl);
        }
        //dc-front-private前台私有桶
        return mModel.getStsConfig("dc-front-private")
                .flatMap(new Function<WrapperRespEntity<STSConfig>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(WrapperRespEntity<STSConfig> entity) throws Exception {
                        final STSConfig data = entity.data;
                        Uri uri = Uri.parse(imageUrl);
                        // The object key is the URL path without its leading slash, e.g.
                        // "/a/b.jpg" gives "a/b.jpg". A new client is built from the fetched
                        // endpoint and credentials on every call.
                        final String path = uri.getPath();
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.accessKeyId, data.accessKeySecret, data.stsToken);
                        OSSClient oss = new OSSClient(Utils.getApp(), data.endPoint, credentialProvider);
                        GeneratePresignedUrlRequest request;
                        request = new GeneratePresignedUrlRequest(data.bucket, path.substring(1));
                        request.setExpiration((long) data.expiration);
                        request.setMethod(HttpMethod.GET);
                        // The presigned GET URL expires after the expiration value returned with
                        // the credentials.
                        String privateImageUrl = oss.presignConstrainedObjectURL(request);
                        return Observable.just(privateImageUrl);
                    }
                });
    }

    private void loadUrl(final ImageView view, final String originUrl, final WXImageStrategy strategy) {
        // Posted with zero delay so all view access happens on the UI thread.
        WXSDKManager.getInstance().postOnUiThread(() -> {

            if (view == null || view.getLayoutParams() == null) {
                return;
            }
            // Views without a positive width and height are skipped, except for base64 images,
            // which can size the view themselves below.
            if ((view.getLayoutParams().width <= 0
                    || view.getLayoutParams().height <= 0) && !originUrl.startsWith
                    ("base64://")) {
                return;
            }

            Context context = view.getContext();
            // Nothing is loaded into a view whose page is already finishing.
            if (CommonUtil.pageIsFinished(context)) return;

            int destViewWidth = view.getLayoutParams().width;
            // Until the image arrives, the view shows CENTER_INSIDE on a light grey background
            // (when it has none). The saved background and scale type are restored in
            // onResourceReady.
            if (originUrl.startsWith("https://") || originUrl.startsWith("http://")) {
                Drawable mDrawableBackground = view.getBackground();
                ImageView.ScaleType scaleType = view.getScaleType();
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (mDrawableBackground == null) {
                    view.setBackgroundColor(ColorUtils.string2Int("#f2f4f6"));
                }

                // For GIFs, private images load at full size, because their presigned URL is not
                // rewritten. Public ones get the view width as the expected width when compression
                // is on.
                if (isGif(originUrl)) {
                    options = options.format(DecodeFormat.DEFAULT);
                    AccessWebImage.AccessWebImageBuilder builder;
                    if (isPrivateImage(originUrl)) {
                        builder = AccessWebImage.with(context)
                                .asGif()
                                .load(originUrl);
                    } else {
                        builder = AccessWebImage.with(context)
                                .asGif()
                                .load(originUrl);
                        if (isImageCompressOn) {
                            // destViewWidth is positive here, since non-base64 URLs with a width
                            // of zero or less returned earlier.
                            builder = builder.expectWidth(destViewWidth);
                        }
                    }
                    builder.apply(options)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    if (strategy != null && strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(originUrl, view, false, null);
                                    }
                                    // Returning false lets the request still handle the failure
                                    // and the error display as usual.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model,
                                                               Target<GifDrawable> target,
                                                               DataSource dataSource,
                                                               boolean isFirstResource) {
                                    if (strategy != null && strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(originUrl, view, true, null);
                                    }
                                    view.setBackground(mDrawableBackground);
                                    view.setScaleType(scaleType);
                                    return false;
                                }
                            })
                            .into(view);
                } else {
                    options = options.format(DecodeFormat.DEFAULT);
                    // Non-GIF loads cache only the fetched source data on disk, and this persists
                    // in the shared options field.
                    options = options.diskCacheStrategy(DiskCacheStrategy.DATA);

                    AccessWebImage.AccessWebImageBuilder builder;
                    if (isPrivateImage(originUrl)) {
                        builder = AccessWebImage.with(context).asDrawable().load(originUrl);
                    } else {
                        builder = AccessWebImage.with(context).asDrawable().load(originUrl);
                        if (isImageCompressOn) {
                            // Public non-GIF images get a webp quality-90 suffix rather than a
                            // width when compression is on.
                            ImageSuffix suffix = ImageSuffix.suffixTypeWebp(90);
                            builder = builder.imageSuffix(suffix);
                        }
                    }
                    builder.apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Drawable> target,
                                                            boolean isFirstResource) {
                                    // Both the GIF and non-GIF paths report results to the Weex
                                    // image listener.
                                    if (strategy != null && strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(originUrl, view, false, null);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model,
                                                               Target<Drawable> target,
                                                               DataSource dataSource,
                                                               boolean isFirstResource) {
                                    if (strategy != null && strategy.getImageListener() != null) {
                                        strategy.getImageListener().onImageFinish(originUrl, view, true, null);
                                    }
                                    // Puts back the background and scale type saved before
                                    // loading.
                                    view.setBackground(mDrawableBackground);
                                    view.setScaleType(scaleType);
                                    return false;
                                }
                            })
                            .into(view);
                }
            } else if (originUrl.startsWith("assets://")) {
                Uri uri = Uri.parse(originUrl);
                AccessWebImage.with(context)
                        .asDrawable()
                        .load(getResourceByReflect(uri.getHost()))
                        .into(view);
            } else if (originUrl.startsWith("base64://")) {// 支持base64
                try {
                    String base64 = originUrl.substring(9);
                    Bitmap bitmap = base64ToBitmap(base64);
                    // Only a view with zero layout width is resized to the bitmap's own size,
                    // centred. This replaces its layout params with FrameLayout params.
                    if (destViewWidth == 0 && bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() != 0) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = bitmap.getWidth();
                        layoutParams.height = bitmap.getHeight();
                        layoutParams.gravity = Gravity.CENTER;
                        view.setLayoutParams(layoutParams);
                    }
                    // If decoding fails, the bitmap is null and the view's image is cleared.
                    // Exceptions from bad base64 input are caught below.
                    view.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    private boolean isPrivateImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Empty or null URLs count as public.
        return url.contains(PRIVATE_BARREL_HOST);
    }


    private int getResourceByReflect(String imageName) {
        int resId;
        try {
            Class draw = R.drawable.class;
            Field field = draw.getField(imageName);
            // The field is static, so getInt ignores its argument. A name with no matching field
            // lands in the catch.
            resId = field.getInt(field.getName());
        } catch (Exception e) {
            resId = R.drawable.ic_empty;
        }
        return resId;
    }


    private Bitmap base64ToBitmap(String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input, which the caller's
        // catch handles.
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    private boolean isGif(String url) {
        // Uses the text after the last dot in the whole URL, so "a.gif?x=1" yields "gif?x=1" and
        // is not treated as a GIF.
        int index = url.lastIndexOf(".");
        if (index < 0) {
            return false;
        }
        String suffix = url.substring(index + 1);
        if ("jpg".equalsIgnoreCase(suffix)) {
            return false;
        }
        if ("jpe".equalsIgnoreCase(suffix)) {
            return false;
        }
        if ("jpeg".equalsIgnoreCase(suffix)) {
            return false;
        }
        if ("png".equalsIgnoreCase(suffix)) {
            return false;
        }
        if ("gif".equalsIgnoreCase(suffix)) {
            return true;
        }
        // Only an exact "gif" extension, in any case, counts as a GIF; every other extension
        // returns false.
        return false;
    }

}
