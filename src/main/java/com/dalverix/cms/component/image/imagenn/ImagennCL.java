/*
 * Lays out three pictures across the full screen width, with one full-height cell beside two
 * stacked half-height cells. setImageComponentBean stores the bean and runs initData, which
 * continues only when the layout type is non-null and there are exactly three details. initData
 * then fills data, componentPadding, maxH and maxW. After that it calls initConstraintLayout to
 * size this view and initImageView to size, constrain and fill each cell. The cells are looked up
 * once in the constructor, so they exist before any bean is set.
 */
package com.dalverix.cms.component.image.imagenn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.dalverix.cms.R;
import com.dalverix.cms.component.image.ImageComponentLayout;
import com.dalverix.cms.component.image.ImageComponentUtils;
import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagennCL extends ConstraintLayout {
    private View root;
    private Context mContext;

    /**
     * Cells icl1, icl2 and icl3 always receive data entries 0, 1 and 2 and the matching index in
     * setImageComponentInfo.
     */
    private ImageComponentLayout icl1;
    private ImageComponentLayout icl2;
    private ImageComponentLayout icl3;
    private ImageComponentBean imageComponentBean;
    // left1_right2  left2_right1
    private String layoutType;
    //组件中，取最大的ImageView高度或宽度
    private float maxH = 0;
    /**
     * Taken from the reference picture and used only as a ratio, so every cell height is maxH
     * scaled by the cell width over maxW.
     */
    private float maxW = 0;
    //左右间距
    private float componentPadding = 0;
    /**
     * Rebuilt on every initData call in the same order as the bean's details.
     */
    private List<ImageComponentInfo> data = new ArrayList<>();

    public ImagennCL(Context context) {
        this(context, null);
    }

    public ImagennCL(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImagennCL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Runs before any bean arrives, so the three cell fields are set by the time initImageView
        // reads them.
        initView();
    }

    private void initView() {
        // With a non-null parent, inflate attaches the layout and returns that parent, so root is
        // this view and the generated id becomes this.getId(), which every cell constraint
        // targets.
        root = LayoutInflater.from(mContext).inflate(R.layout.lib_cms_image_nn_layout, this);
        root.setId(View.generateViewId());
        icl1 = root.findViewById(R.id.icl1);
        icl2 = root.findViewById(R.id.icl2);
        icl3 = root.findViewById(R.id.icl3);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        initData();
    }

    private void initData() {
        // Cleared first so a bean rejected by the checks below leaves data empty and
        // getGroupHeight returns 0, while earlier layout params stay as they were.
        data.clear();
        if (imageComponentBean != null) {
            if (imageComponentBean.getLayoutType() != null) {
                // Exactly three are needed because initImageView reads data.get(0), get(1) and
                // get(2) without checking the size.
                if (imageComponentBean.getDetails() != null && imageComponentBean.getDetails().size() == 3) {
                    layoutType = imageComponentBean.getLayoutType();
                    // An exact, case-sensitive match; every other type takes the left2_right1
                    // config and reference index.
                    boolean isLeft1Right2 = imageComponentBean.getLayoutType().equals("left1_right2");
                    ComponentBaseConfigBean configBaseBean;
                    if (isLeft1Right2) {
                        configBaseBean = imageComponentBean.getComponentBaseConfig_left1_right2();
                    } else {
                        configBaseBean = imageComponentBean.getComponentBaseConfig_left2_right1();
                    }
                    if (configBaseBean == null) {
                        componentPadding = 0;
                    } else {
                        // The configured padding is in dp and is converted to pixels; a missing
                        // component block gives 0.
                        componentPadding = SizeUtils.dp2px(configBaseBean.getComponent() == null ? 0 : configBaseBean.getComponent().getPadding());
                    }

                    for (int i = 0; i < imageComponentBean.getDetails().size(); i++)
                    {
                        ImageComponentBean.DetailsBean details = imageComponentBean.details.get(i);
                        ImageComponentInfo imageComponentInfo = new ImageComponentInfo();

                        /**
                         * left1_right2  需要以第一个图片为基准，间距保持一直为比例1:0.5:0.5
                         * left2_right1  需要以第二个图片为基准，间距保持一直为比例0.5:0.5:1
                         */
                        if (isLeft1Right2) {
                            // The reference is the full-height cell, index 0 for left1_right2 and
                            // index 1 for left2_right1, and the two half cells are derived from
                            // it. For a 600x800 reference, a 1080 px screen and no padding, the
                            // cell width is 540, the big cell is ceil(800*540/600)=720 high and
                            // each half cell is 360.
                            if (i == 0) {
                                maxH = details.getPicture_imgData().getHeight();
                                maxW = details.getPicture_imgData().getWidth();
                            }
                        } else {
                            if (i == 1) {
                                maxH = details.getPicture_imgData().getHeight();
                                maxW = details.getPicture_imgData().getWidth();
                            }
                        }

                        // All three infos share the same config object.
                        imageComponentInfo.setComponentBaseConfigBean(configBaseBean);
                        imageComponentInfo.setDetailsBean(details);
                        data.add(imageComponentInfo);
                    }
                    // Order matters: layoutType, data and maxH/maxW must be set before these run,
                    // since getGroupHeight and initImageView read them.
                    initConstraintLayout();
                    initImageView();
                }
            }
        }
    }

    private void initConstraintLayout() {
        LayoutParams params = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The group spans the screen width, and its height comes from ImageComponentUtils using
        // the filled data and layoutType.
        params.width = ScreenUtil.getScreenWidth();
        params.height = getGroupHeight();
        setLayoutParams(params);
    }

    private void initImageView() {
        //设置组件imageview的宽度和高度
        if (layoutType.equals("left1_right2")) {
            LayoutParams params1 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each cell gets half of what remains after both outer paddings, for example (1080 -
            // 2*16)/2 = 524.
            params1.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            // Math.ceil rounds the scaled height up, so 799.2 becomes 800 before the int cast.
            params1.height = (int) Math.ceil(maxH * params1.width / maxW);
            params1.leftMargin = (int) componentPadding;

            params1.startToStart = this.getId();
            // icl1 ends where icl2 starts, which places the big cell on the left in left1_right2.
            params1.endToStart = icl2.getId();
            params1.bottomToBottom = this.getId();
            params1.topToTop = this.getId();
            params1.constrainedWidth = true;
            params1.constrainedHeight = true;
            icl1.setLayoutParams(params1);
            icl1.setImageComponentInfo(mContext,imageComponentBean,data.get(0),params1,0);
            // Guarded because the cell may not expose an image view; CENTER_CROP fills the fixed
            // cell box and crops any overflow.
            if (icl1.getImgIv() != null){
                icl1.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            LayoutParams params2 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            // Half the big cell's height, so the two stacked right cells together roughly match
            // the big left cell.
            params2.height = (int) Math.ceil((maxH * params2.width / maxW) / 2);
            params2.rightMargin = (int) componentPadding;

            params2.startToEnd = icl1.getId();
            params2.endToEnd = this.getId();
            params2.topToBottom = icl3.getId();
            params2.topToTop = this.getId();
            params2.constrainedWidth = true;
            params2.constrainedHeight = true;
            icl2.setLayoutParams(params2);
            icl2.setImageComponentInfo(mContext,imageComponentBean,data.get(1),params2,1);
            if (icl2.getImgIv() != null){
                icl2.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            LayoutParams params3 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            params3.height = (int) Math.ceil((maxH * params3.width / maxW) / 2);
            params3.rightMargin = (int) componentPadding;

            params3.startToEnd = icl1.getId();
            params3.endToEnd = this.getId();
            params3.bottomToBottom = this.getId();
            params3.topToBottom = icl2.getId();
            params3.constrainedWidth = true;
            params3.constrainedHeight = true;
            icl3.setLayoutParams(params3);
            icl3.setImageComponentInfo(mContext,imageComponentBean,data.get(2),params3,2);
            if (icl3.getImgIv() != null){
                icl3.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }else
        if (layoutType.equals("left2_right1")) {
            LayoutParams params1 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            // In left2_right1, icl1 and icl3 are the half-height cells on the left and icl2 is the
            // full-height cell on the right.
            params1.height = (int) Math.ceil((maxH * params1.width / maxW) / 2);
            params1.leftMargin = (int) componentPadding;

            params1.startToStart = this.getId();
            params1.endToStart = icl2.getId();
            params1.topToBottom = icl3.getId();
            params1.topToTop = this.getId();
            params1.constrainedWidth = true;
            params1.constrainedHeight = true;
            icl1.setLayoutParams(params1);
            icl1.setImageComponentInfo(mContext,imageComponentBean,data.get(0),params1,0);
            if (icl1.getImgIv() != null){
                icl1.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            LayoutParams params2 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            // Full height here, because icl2 is the reference picture in this layout.
            params2.height = (int) Math.ceil(maxH * params2.width / maxW);
            params2.rightMargin = (int) componentPadding;

            params2.startToEnd = icl1.getId();
            params2.endToEnd = this.getId();
            params2.topToBottom = this.getId();
            params2.topToTop = this.getId();
            params2.constrainedWidth = true;
            params2.constrainedHeight = true;
            icl2.setLayoutParams(params2);
            icl2.setImageComponentInfo(mContext,imageComponentBean,data.get(1),params2,1);
            if (icl2.getImgIv() != null){
                icl2.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            LayoutParams params3 = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.width = (int) ((ScreenUtil.getScreenWidth() - componentPadding * 2) / 2);
            params3.height = (int) Math.ceil((maxH * params3.width / maxW) / 2);
            params3.leftMargin = (int) componentPadding;

            // icl3 sits under icl1 on the left, with the same left padding as icl1.
            params3.startToEnd = icl2.getId();
            params3.startToStart = this.getId();
            params3.bottomToBottom = this.getId();
            params3.topToBottom = icl1.getId();
            params3.constrainedWidth = true;
            params3.constrainedHeight = true;
            icl3.setLayoutParams(params3);
            icl3.setImageComponentInfo(mContext,imageComponentBean,data.get(2),params3,2);
            if (icl3.getImgIv() != null){
                icl3.getImgIv().setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }
    }

    //获取图片组件最大高度
    public int getGroupHeight() {
        int imageComponentHeight = 0;
        // An empty list, such as after a rejected bean, skips the utility and reports 0.
        if (data != null && !data.isEmpty()) {
            imageComponentHeight = ImageComponentUtils.getImageComponentHeight(data, layoutType);
        }
        return imageComponentHeight;
    }


    /**
     * Returns this view itself and not a separate container.
     */
    public ConstraintLayout getConstraintLayout() {
        return this ;
    }
}
