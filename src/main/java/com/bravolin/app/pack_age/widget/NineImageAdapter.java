/*
 * Supplies a grid view with ImageViews built from a list of image beans, each loaded through
 * Glide. The constructor fixes the request options, an optional transition and two layout-params
 * objects. getCount and getItem answer size and lookup queries with empty-list guards, while
 * getView creates or reuses an ImageView and starts the load. Sizing depends on the whole list: a
 * lone image fills both dimensions and is stretched, while two or more get wrap-content height and
 * centre-cropping.
 */
package com.bravolin.app.pack_age.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravolin.app.pack_age.entity.MaterialImgBean;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NineImageAdapter implements NineGridView.NineGridAdapter <MaterialImgBean> {
    private static final String TAG = "NineImageAdapter";
    private Context mContext;
    private List<MaterialImgBean> mImageBeans;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private ViewGroup.LayoutParams mExactParams;
    private ViewGroup.LayoutParams mUnspecifiedParam;

    public NineImageAdapter(Context context, RequestOptions options, List<MaterialImgBean> imageInfo) {
        // A null transition makes getView load with Glide's default transition.
        this(context, options, null, imageInfo);
    }

    public NineImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transitionOptions, List<MaterialImgBean> imageInfo) {
        mContext = context;
        mRequestOptions = options;
        mImageBeans = imageInfo;
        mDrawableTransitionOptions = transitionOptions;
        // These two params objects are shared by every ImageView this adapter creates.
        mExactParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mUnspecifiedParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        if (EmptyUtil.isEmpty(mImageBeans))return 0;
        return mImageBeans.size();
    }

    @Override
    public MaterialImgBean getItem(int index) {
        if (EmptyUtil.isEmpty(mImageBeans))return null;
        // Indices at or past the end return null rather than throwing.
        if (index < mImageBeans.size())
            return mImageBeans.get(index);
        return null;
    }

    @Override
    public List<MaterialImgBean> getImgs() {
        return mImageBeans;
    }

    @SuppressLint("CheckResult")
    @Override
    public View getView(int index, View oldView) {
        ImageView imageView = null;
        // Only new views get layout params and scale type; a reused oldView keeps what it was
        // given when created.
        if (oldView == null) {
            imageView = new ImageView(mContext);
            // Size 0 or 1 matches parent both ways; e.g. 3 images take the wrap-content branch and
            // CENTER_CROP below.
            if (mImageBeans.size() < 2) {
                imageView.setLayoutParams(mExactParams);
            } else {
                imageView.setLayoutParams(mUnspecifiedParam);
            }
            if (mImageBeans.size() > 1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            imageView = (ImageView) oldView;
        }
        final MaterialImgBean imageInfo = mImageBeans.get(index);
        // A null bean skips loading, so a reused view keeps showing its previous image.
        if (imageInfo != null) {
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(imageInfo.getUrlOssHandle())
                    .apply(mRequestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            if (mDrawableTransitionOptions != null) {
                builder = builder.transition(mDrawableTransitionOptions);
            }
            // into() binds the request to this view, replacing any earlier load on a reused view.
            builder.into(imageView);
        }
        return imageView;
    }
}
