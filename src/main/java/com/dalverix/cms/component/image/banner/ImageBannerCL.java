/*
 * Shows an image component as an auto-looping carousel with an optional background image and a
 * rectangle page indicator. setImageComponentBean clears the list, and initData wraps each detail
 * with the shared banner config. It then sizes the background, the banner area and the outer
 * container from the height ImageComponentUtils computes, sets up the indicator, and hands the
 * list to the Banner and its ImageBannerAdapter. The list must be filled before
 * initConstraintLayout and initBanner run, because both read getGroupHeight, which gives 0 while
 * the list is empty.
 */
package com.dalverix.cms.component.image.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.dalverix.library.webimage.view.WebImageView;
import com.dalverix.library.widget.indicator.AccessRectangleIndicator;
import com.blankj.utilcode.util.SizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageBannerCL extends ConstraintLayout {

    private Context mContext;
    private ImageComponentBean imageComponentBean;
    private View root;
    private Banner banner;
    private WebImageView bgIv;
    private AccessRectangleIndicator mAccessRectangleIndicator;
    private ConstraintLayout containerCL, bannerCl;
    /**
     * Hex color strings passed to Color.parseColor, which throws on text it cannot parse.
     */
    private String sliderColor = "#ffffff", sliderBgColor = "#ebebeb";
    private String layoutType;
    private float maxH = 0, maxW = 0;//首图高宽
    private List<ImageComponentInfo> data = new ArrayList<>();
    /**
     * Loop interval in milliseconds; values under 1000 are replaced by 3000 before use.
     */
    private int speed = 3000;// 播放速度
    private ImageBannerAdapter imageBannerAdapter;
    /**
     * Padding and the side spaces are stored in pixels, already converted from dp.
     */
    private float componentPadding = 0f;

    float leftSpace = 0f;
    float rightSpace = 0f;

    public ImageBannerCL(Context context) {
        this(context, null);
    }

    public ImageBannerCL(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImageBannerCL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the layout and returns this view, so root is the
        // component itself.
        root = LayoutInflater.from(mContext).inflate(R.layout.lib_cms_image_banner_layout, this);
        // A generated id is needed because the outer container is later constrained to root's id.
        root.setId(View.generateViewId());
        containerCL = root.findViewById(R.id.container);
        bannerCl = root.findViewById(R.id.banner_cl);
        banner = root.findViewById(R.id.banner);
        mAccessRectangleIndicator = root.findViewById(R.id.recycler);
        bgIv = root.findViewById(R.id.bg_iv);
        bgIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public ConstraintLayout getConstraintLayout() {
        return bannerCl;
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        // Clearing first keeps repeated calls from appending to the old list; if initData returns
        // early the list stays empty.
        data.clear();
        this.imageComponentBean = imageComponentBean;
        initData();
    }

    private void initBanner() {
        // Starts empty; the real list arrives through banner.setDatas in initData.
        imageBannerAdapter = new ImageBannerAdapter(Collections.emptyList(), mContext);
        banner.setAdapter(imageBannerAdapter);
        imageBannerAdapter.setGroupH(getGroupHeight());
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is hidden when there is a single image, so it is moved only while
                // shown.
                if (mAccessRectangleIndicator.getVisibility() == View.VISIBLE) {
                    mAccessRectangleIndicator.setCurrentSelectIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.isAutoLoop(true);
        // initData sets the loop time again afterwards, so the configured speed replaces this
        // value.
        banner.setLoopTime(3000);
    }

    private void initRectangleIndicator() {
        // Colors are applied only while the indicator is shown.
        if (mAccessRectangleIndicator == null || mAccessRectangleIndicator.getVisibility() == View.GONE) {
            return;
        }
        mAccessRectangleIndicator.setSliderColor(Color.parseColor(sliderBgColor), Color.parseColor(sliderColor));
    }

    private void initConstraintLayout() {
        // 创建一个新的约束布局参数对象
        LayoutParams params = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int screenWidth = ScreenUtil.getScreenWidth();
        maxW = maxW == 0 ? screenWidth : maxW;
        // The background spans the screen minus padding on both sides; e.g. 1080px with 24px
        // padding gives 1032px and 24px margins.
        params.width = (int) (screenWidth - componentPadding * 2);
        params.height = getGroupHeight();
        params.leftMargin = (int) componentPadding;
        params.rightMargin = (int) componentPadding;
        params.startToStart = containerCL.getId();
        params.endToEnd = containerCL.getId();
        params.topToTop = containerCL.getId();
        params.bottomToBottom = containerCL.getId();
        params.constrainedWidth = true;
        params.constrainedHeight = true;
        bgIv.setLayoutParams(params);


        LayoutParams imgParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The banner area also loses the left and right spaces, the width the banner branch of
        // ImageComponentUtils scales to, so the computed height keeps the image's aspect; e.g.
        // 1032 − 20 − 20 = 992px.
        imgParams.width = (int) Math.ceil(params.width - leftSpace - rightSpace);
        imgParams.height = params.height;
        imgParams.leftMargin = (int) componentPadding;
        imgParams.rightMargin = (int) componentPadding;
        imgParams.startToStart = containerCL.getId();
        imgParams.endToEnd = containerCL.getId();
        imgParams.topToTop = containerCL.getId();
        imgParams.bottomToBottom = containerCL.getId();
        imgParams.constrainedWidth = true;
        imgParams.constrainedHeight = true;
        bannerCl.setLayoutParams(imgParams);

        // Reset to white so an earlier bean's active color does not carry over when the new config
        // has none.
        sliderColor = "#ffffff";
        if (imageComponentBean != null && imageComponentBean.getComponentBaseConfig_banner() != null && imageComponentBean.getComponentBaseConfig_banner().getComponent() != null) {
            if (!TextUtils.isEmpty(imageComponentBean.getComponentBaseConfig_banner().getComponent().getBackgroundImage())) {
                bgIv.setVisibility(VISIBLE);
                String imgUrl = imageComponentBean.getComponentBaseConfig_banner().getComponent().getBackgroundImage();

                AccessWebImage.with(mContext).load(imgUrl)
                        .imageSuffix(ImageSuffix.suffixTypeWebp(100)).into(bgIv);
            }

            if (!TextUtils.isEmpty(imageComponentBean.getComponentBaseConfig_banner().getComponent().getIndicatorActiveColor())) {
                sliderColor = imageComponentBean.getComponentBaseConfig_banner().getComponent().getIndicatorActiveColor();
                // initData applies the colors again once the indicator's visibility is settled for
                // the new list.
                initRectangleIndicator();
            }
        }

        LayoutParams bannerParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The outer container takes the full screen width at the same height.
        bannerParams.width = ScreenUtil.getScreenWidth();
        bannerParams.height = params.height;

        bannerParams.startToStart = root.getId();
        bannerParams.endToEnd = root.getId();
        bannerParams.topToTop = root.getId();
        bannerParams.bottomToBottom = root.getId();
        bannerParams.constrainedWidth = true;
        bannerParams.constrainedHeight = true;
        containerCL.setLayoutParams(bannerParams);
    }

    private void initData() {
        // Without a layout type or details nothing else is rebuilt, and the views keep their
        // previous sizes and pages.
        if (imageComponentBean == null || imageComponentBean.getLayoutType() == null || imageComponentBean.getDetails() == null) {
            return;
        }
        layoutType = imageComponentBean.getLayoutType();
        ComponentBaseConfigBean componentConfig = imageComponentBean.getComponentBaseConfig_banner();
        if (componentConfig == null) {
            speed = 3000;
            componentPadding = 0f;
            leftSpace = 0f;
            rightSpace = 0f;
        } else {
            // When a config exists its picture section must be non-null, because it is read
            // without a check, while a missing component section falls back to 0.
            speed = componentConfig.getPicture().getSpeed();
            componentPadding = (float) SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getPadding());
            leftSpace = (float) SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getLeftSpace());
            rightSpace = (float) SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getRightSpace());
        }
        for (int j = 0; j < imageComponentBean.getDetails().size(); j++) {
            ImageComponentBean.DetailsBean imgData = imageComponentBean.getDetails().get(j);
            ImageComponentInfo imageComponentInfo = new ImageComponentInfo();
            // Only the first detail's size is recorded, so that detail must carry image data.
            if (j == 0) {
                maxH = imgData.getPicture_imgData().getHeight();
                maxW = imgData.getPicture_imgData().getWidth();
            }
            // Every entry shares the same config object.
            imageComponentInfo.setComponentBaseConfigBean(componentConfig);
            imageComponentInfo.setDetailsBean(imgData);
            data.add(imageComponentInfo);
        }

        // Layout runs only after the list is filled, since it sizes the views through
        // getGroupHeight.
        initConstraintLayout();
        // Exactly one image hides the indicator; any other count, including zero, shows it.
        if (data != null && data.size() == 1) {
            mAccessRectangleIndicator.setVisibility(GONE);
        } else {
            mAccessRectangleIndicator.setVisibility(VISIBLE);
        }
        // Visibility is decided just above, so this check sees the state for the current data.
        if (mAccessRectangleIndicator != null && mAccessRectangleIndicator.getVisibility() == VISIBLE) {
            mAccessRectangleIndicator.setCount(data.size());
        }
        initRectangleIndicator();
        initBanner();
        // Example: a speed of 500 becomes 3000, while 4000 stays 4000.
        int bannerLoopTime = speed < 1000 ? 3000 : speed;
        banner.setLoopTime(bannerLoopTime);
        banner.setDatas(data);
        banner.getAdapter().notifyDataSetChanged();

        // The adapter receives the whole bean after the data is set.
        imageBannerAdapter.setImageComponentBean(imageComponentBean);
    }

    public int getGroupHeight() {
        // Returning early also keeps a null layoutType away from ImageComponentUtils, since the
        // list is filled only by the initData run that sets layoutType.
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return ImageComponentUtils.getImageComponentHeight(data, layoutType);
    }


}
