/*
 * Shows one picture of an image component, covered by a grey placeholder and a centred square icon
 * until the load succeeds. setImageComponentInfo sizes the picture from the given layout params
 * and stacks the placeholder and icon over it. It then loads the picture through AccessWebImage,
 * with rounded corners when a radius is configured, and installs a click that jumps to the
 * configured target and records a tracking event. The child views are inflated on demand, so
 * binding may be the first call after any constructor.
 */
package com.dalverix.cms.component.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.cms.utils.BuryUtils;
import com.dalverix.cms.utils.CMSRouterUtils;
import com.dalverix.cms.utils.DoubleClickCheckUtils;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.view.WebImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageComponentLayout extends ConstraintLayout {
    private WebImageView iv1;
    private WebImageView iv2;
    private WebImageView imgIv;
    /**
     * Used for the icon drawable and for routing clicks; replaced by the context argument on every
     * bind.
     */
    private Context mContext;
    /**
     * Result of inflate with this layout as root, so it is this layout itself; null means the
     * children are not inflated yet.
     */
    private View parent;

    /**
     * Only the three-argument constructor inflates and sets mContext. setImageComponentInfo calls
     * initView when not yet inflated and sets mContext itself, so binding works after any constructor.
     */
    public ImageComponentLayout(Context context) {
        super(context);
    }

    public ImageComponentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageComponentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        parent = LayoutInflater.from(getContext()).inflate(R.layout.lib_cms_image_component_view, this);
        iv1 = parent.findViewById(R.id.iv1);
        iv2 = parent.findViewById(R.id.iv2);
        imgIv = parent.findViewById(R.id.iv);
    }

    /**
     * Binds one picture: lp gives the box size and position is only reported in the tracking
     * event. A null dataBean returns early, but componentInfo and its details bean are
     * dereferenced without checks and must be non-null.
     */
    public void setImageComponentInfo(Context context, final ImageComponentBean dataBean, final ImageComponentInfo componentInfo, ConstraintLayout.LayoutParams lp, int position) {
        if (dataBean == null) {
            return;
        }
        if (parent == null) {
            initView();
        }

        mContext = context;

        final ImageComponentBean.DetailsBean data = componentInfo.getDetailsBean();
        ComponentBaseConfigBean componentBaseConfigBean = componentInfo.getComponentBaseConfigBean();
        // Radius is 0 when there is no base config or no picture config; 0 selects the unrounded
        // request below.
        int pictureRounded = componentBaseConfigBean == null || componentBaseConfigBean.getPicture() == null ? 0 : componentBaseConfigBean.getPicture().getRadius();
        String pic = data.getPicture();


        ConstraintLayout.LayoutParams params;
        ConstraintLayout.LayoutParams rootViewLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // lp.width and lp.height are ints, so the ceil and cast leave them unchanged; a width of
        // 300 stays 300.
        rootViewLp.width = (int) Math.ceil(lp.width);
        rootViewLp.height = (int) Math.ceil(lp.height);
        // All four sides of the picture are tied to this layout's id.
        rootViewLp.startToStart = parent.getId();
        rootViewLp.endToEnd = parent.getId();
        rootViewLp.topToTop = parent.getId();
        rootViewLp.bottomToBottom = parent.getId();
        rootViewLp.constrainedWidth = true;
        rootViewLp.constrainedHeight = true;


        imgIv.setScaleType(ImageView.ScaleType.FIT_XY);
        imgIv.setLayoutParams(rootViewLp);
        // The placeholder gets its own params for the image's box, as shared params would share
        // one solver widget.
        ConstraintLayout.LayoutParams placeholderLp = new ConstraintLayout.LayoutParams(rootViewLp.width, rootViewLp.height);
        // Tying start and top to the picture's id, with the same width and height, lays the
        // placeholder over the picture's box.
        placeholderLp.startToStart = imgIv.getId();
        placeholderLp.topToTop = imgIv.getId();
        iv1.setLayoutParams(placeholderLp);
        // The grey fill shows while the picture loads and stays if the load fails.
        iv1.setBackgroundColor(Color.parseColor("#f5f5f5"));

        params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The icon is a square whose side is the shorter box edge; a 300 by 200 box gives a 200 by
        // 200 icon, constrained on all four sides to the placeholder.
        params.width = Math.min(rootViewLp.width, rootViewLp.height);
        params.height = Math.min(rootViewLp.width, rootViewLp.height);

        params.startToStart = iv1.getId();
        params.endToEnd = iv1.getId();
        params.topToTop = iv1.getId();
        params.bottomToBottom = iv1.getId();
        params.constrainedWidth = true;
        params.constrainedHeight = true;

        iv2.setLayoutParams(params);
        // mContext was set from the context argument above, so it is non-null here.
        iv2.setBackgroundDrawable(mContext.getDrawable(R.drawable.lib_cms_icon_vtn));


        // Both branches cache only the decoded, transformed resource on disk.
        RequestOptions requestOptions;
        // A radius of 0 gives plain options; otherwise the radius is taken as dp and converted to
        // pixels, so 8 at density 3 becomes 24.
        if (pictureRounded == 0) {
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        } else {
            requestOptions = new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(pictureRounded))).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // Success hides the placeholder and icon; returning false from either callback lets Glide
        // set the drawable or error state itself.
        AccessWebImage.with(getContext()).load(pic).apply(requestOptions).imageSuffix(ImageSuffix.suffixTypeWebp(100)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iv1.setVisibility(GONE);
                iv2.setVisibility(GONE);
                return false;
            }
        }).into(imgIv);

        // Each bind installs a new listener, replacing the previous one, and it captures this
        // bind's data, dataBean and position.
        imgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickCheckUtils reports as too fast skip both the jump and the
                // tracking event.
                if (DoubleClickCheckUtils.isFastDoubleClick()) {
                    return;
                }

                String contentTitle = "";
                // Navigation needs a non-empty jump URL; the title is passed along unless linkType
                // is "2", which sends an empty title.
                if (data.getJumpConfig() != null && !TextUtils.isEmpty(data.getJumpConfig().getUrl())) {
                    contentTitle = data.title;
                    if ("2".equals(data.linkType)) {
                        contentTitle = "";
                    }
                    CMSRouterUtils.jump(mContext, data.getLinkType(), data.getJumpConfig(), contentTitle);

                }
                // Tracking runs even without a jump; a null jumpConfig is sent as an empty URL.
                final String urlStr = (data.getJumpConfig() == null ? "" : data.getJumpConfig().getUrl());
                String url = BuryUtils.getLinkTypeName(data.linkType);
                String pictureName = data.getPictureName();
                // A null remark or title is sent as an empty string; position and containerId are
                // sent as text.
                BuryUtils.buryImageComponent(urlStr, url, dataBean.layoutType, String.valueOf(position), dataBean.remark == null ? "" : dataBean.remark, data.title == null ? "" : data.title, String.valueOf(dataBean.containerId), pictureName);
            }
        });
    }

    /**
     * Returns the picture view, which is null until the children are inflated.
     */
    public WebImageView getImgIv() {
        return imgIv;
    }


}
