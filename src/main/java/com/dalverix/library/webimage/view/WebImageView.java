/*
 * An image view whose load overloads build an AccessWebImage request and start it into the view
 * itself. Overloads without a width go through doParamWidthLocal. That method passes the layout
 * width as the expected width when it is positive, and otherwise applies the default webp suffix.
 * The overloads that take a width pass it straight to expectWidth. loadWithDestWidth instead
 * resizes the view's layout params to a fixed width once the image arrives, keeping the image's
 * aspect ratio.
 */
package com.dalverix.library.webimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WebImageView extends AppCompatImageView {

    /**
     * 默认按webp 压缩比90 处理
     */
    static ImageSuffix defaultSuffix = ImageSuffix.suffixTypeWebp(90);

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout width is read now, at load time, so a view whose params are not yet set is
     * treated as having no width.
     */
    public void load(String url) {
        AccessWebImage.AccessWebImageBuilder builder = AccessWebImage.with(getContext()).
                load(url);
        doParamWidthLocal(builder);
    }

    public void load(String url, int placeholderId, int errorId) {
        AccessWebImage.AccessWebImageBuilder builder = AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId);
        doParamWidthLocal(builder);
    }

    public void load(String url, int placeholderId, int errorId, Transformation<Bitmap> transformation) {
        AccessWebImage.AccessWebImageBuilder builder = AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId).
                transformation(transformation);
        doParamWidthLocal(builder);
    }

    /**
     * The given width goes to expectWidth directly, with no suffix set and no check that it is
     * positive.
     */
    public void load(String url, int placeholderId, int errorId, Transformation<Bitmap> transformation, int width) {
        AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId).
                transformation(transformation).
                expectWidth(width).
                into(this);
    }

    public void load(String url, int placeholderId, int errorId, BaseRequestOptions baseRequestOptions) {
        AccessWebImage.AccessWebImageBuilder builder = AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId).
                apply(baseRequestOptions);
        doParamWidthLocal(builder);
    }

    public void load(String url, int placeholderId, int errorId, BaseRequestOptions baseRequestOptions, int width) {
        AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId).
                apply(baseRequestOptions).
                expectWidth(width).
                into(this);
    }

    /**
     * This path never sets an expected width and always applies the default suffix. The view's
     * size is corrected afterwards from the decoded image.
     */
    public void loadWithDestWidth(String url, int placeholderId, int errorId, BaseRequestOptions baseRequestOptions, final int destWidth) {
        AccessWebImage.AccessWebImageBuilder builder = AccessWebImage.with(getContext()).
                load(url).
                placeholder(placeholderId).
                error(errorId).
                apply(baseRequestOptions).
                imageSuffix(defaultSuffix);
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                // Keeps the aspect ratio in integer arithmetic, multiplying first: destWidth 300
                // with a 600x400 image gives 300*400/600 = 200.
                int dh = destWidth * h / w;
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Without layout params (for example, before the view is added to a parent), the
                // size is left untouched.
                if (lp != null) {
                    lp.width = destWidth;
                    lp.height = dh;
                    requestLayout();
                }
                // Returning false lets the request still place the drawable into this view.
                return false;
            }
        }).
                into(this);
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative constants, so they, like missing params (0),
     * count as no width in doParamWidthLocal.
     */
    private int getLayoutParamWidth() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            return layoutParams.width;
        }
        return 0;
    }

    /**
     * Sets either the expected width or the default suffix, never both.
     */
    private void doParamWidthLocal(AccessWebImage.AccessWebImageBuilder builder) {
        int width = getLayoutParamWidth();
        if (width > 0) {
            builder.expectWidth(width);
        } else {
            builder.imageSuffix(defaultSuffix);
        }
        builder.into(this);
    }
}
