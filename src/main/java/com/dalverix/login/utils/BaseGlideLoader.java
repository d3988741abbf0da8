/*
 * Loads images into an ImageView through Glide with a circle-crop or rounded-corner transform,
 * behind a single lazily created instance. getInstance reads a static field of a holder class, so
 * the instance is created by class initialization on first access, with no explicit locking. Every
 * display method builds a RequestOptions and starts a Glide request tied to the given Context.
 */
package com.dalverix.login.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载类
 */
public class BaseGlideLoader {
    public static BaseGlideLoader getInstance() {
        return BaseGlideLoader.GlideLoaderHolder.process;
    }

    /**
     * 显示圆形图片
     */
    public void displayCircleImage(Context context, String url, ImageView iv) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        // The circle variants call asDrawable, so Glide decodes the image into a Drawable before
        // applying the crop.
        Glide.with(context).asDrawable().load(url).apply(requestOptions).into(iv);
    }

    /**
     * 显示带占位图的圆形图片
     */
    public void displayCircleImage(Context context, String url, int placeHolderId, ImageView iv) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(placeHolderId);
        Glide.with(context).asDrawable().load(url).apply(requestOptions).into(iv);
    }

    /**
     * 显示圆角图片
     */
    public void displayRoundedCorner(Context context, String url, int radius, ImageView iv) {
        // The decoded size is fixed at 300x300 whatever the size of the ImageView, so the radius
        // is measured against that size; for example, a radius of 30 rounds each corner by one
        // tenth of a side.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(radius))
                .override(300, 300);
        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * 显示指定尺寸的圆角图片
     */
    public void displayRoundedCorner(Context context, String url, int radius, int width, int height, ImageView iv) {
        // Same as above, except the caller sets the decoded size, so pick the radius relative to
        // width and height.
        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(radius))
                .override(width, height);
        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * The JVM initializes this nested class, and with it process, only when getInstance first
     * reads it.
     */
    protected static class GlideLoaderHolder {
        private static final BaseGlideLoader process = new BaseGlideLoader();
    }
}
