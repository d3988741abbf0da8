/*
 * Turns a list of image entries and a layout-type string into the pixel height their row should
 * take, by scaling each source image's height to the width it will get on screen. Available width
 * starts from the screen width and subtracts the component padding on both sides, with dp values
 * from the config converted to pixels. The one-column layout adds up every image plus spacing,
 * while the multi-column, split and banner layouts size from one chosen image, and unknown types
 * yield 0. isImageComponentBeanIsNul is a stricter null check on one entry.
 */
package com.dalverix.cms.component.image;

import com.dalverix.cms.model.ComponentBaseConfigBean;
import com.dalverix.cms.model.ImageComponentBean;
import com.dalverix.cms.model.info.ImageComponentInfo;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Iterator;
import java.util.List;

public class ImageComponentUtils {
    /**
     * Computes the pixel height of an image component for the given layout type.
     */
    public static int getImageComponentHeight(List<ImageComponentInfo> cmsImageBeanList, String layoutType) {
        // layoutType must not be null, since equals is called on it directly.
        if (layoutType.equals("1")) {
            // 一列
            float screenWidth = ScreenUtil.getScreenWidth();
            // Holds the running sum of every image height, not a maximum.
            int maxHeight = 0;
            for (int i = 0; i < cmsImageBeanList.size(); i++) {
                ImageComponentInfo imageComponentInfo = cmsImageBeanList.get(i);
                // One incomplete entry makes the whole height 0 instead of being skipped.
                if (imageComponentInfo == null || imageComponentInfo.getDetailsBean() == null || imageComponentInfo.getDetailsBean().getPicture_imgData() == null) {
                    return 0;
                }
                ImageComponentBean.DetailsBean imgData = imageComponentInfo.getDetailsBean();
                int canvasWidth = imgData.getPicture_imgData().getWidth();
                int canvasHeight = imgData.getPicture_imgData().getHeight();
                ComponentBaseConfigBean componentConfig = imageComponentInfo.getComponentBaseConfigBean();
                int padding = 0, spaceBetweenPictures = 0;
                if (componentConfig != null) {
                    padding = SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getPadding());
                    spaceBetweenPictures = SizeUtils.dp2px(componentConfig.getPicture() == null ? 0 : componentConfig.getPicture().getSpace());
                }
                // Example: a 750 wide by 375 high image on a 1080px screen with 15px padding gets
                // 375 × 1050 / 750 = 525, plus half the spacing above unless it is the first
                // image. spaceBetweenPictures / 2 is integer division, so 9px of spacing gives 4px
                // on each side.
                float imageHeight = (float) Math.ceil(canvasHeight * (screenWidth - padding * 2) / canvasWidth) + (imgData.getPicture_imgData().isFirst() ? 0 : spaceBetweenPictures / 2);
                // Half the spacing below unless it is the last image, so two neighbours share one
                // full gap.
                imageHeight = imageHeight + (imgData.getPicture_imgData().isLast() ? 0 : spaceBetweenPictures / 2);
                // The int cast truncates each running total, dropping any fraction.
                maxHeight = (int) (maxHeight + imageHeight);
            }
            return maxHeight;
        } else if (layoutType.equals("2") || layoutType.equals("3") || layoutType.equals("4")) {
            // 多列，只按第一张图计算
            float screenWidth = ScreenUtil.getScreenWidth();
            Iterator<ImageComponentInfo> iterator = cmsImageBeanList.iterator();
            if (!iterator.hasNext()) {
                return 0;
            }
            ImageComponentInfo imageComponentInfo = iterator.next();
            // Only the first entry is checked and measured; later entries are ignored.
            if (imageComponentInfo == null || imageComponentInfo.getDetailsBean() == null || imageComponentInfo.getDetailsBean().getPicture_imgData() == null) {
                return 0;
            }
            int column = Integer.parseInt(layoutType);
            ImageComponentBean.DetailsBean imgData = imageComponentInfo.getDetailsBean();
            float canvasWidth = (float) imgData.getPicture_imgData().getWidth();
            float canvasHeight = (float) imgData.getPicture_imgData().getHeight();

            ComponentBaseConfigBean componentConfig = imageComponentInfo.getComponentBaseConfigBean();
            float padding = 0, spaceBetweenPictures = 0f;
            if (componentConfig != null) {
                padding = (float) SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getPadding());
                spaceBetweenPictures = (float) SizeUtils.dp2px(componentConfig.getPicture() == null ? 0 : componentConfig.getPicture().getSpace());
            }
            // Each cell is the available width minus the gaps between columns, divided by the
            // column count. Example: 3 columns, a 1080px screen, no padding and 30px spacing give
            // (1080 − 60) / 3 = 340px cells, so a 500 wide by 400 high image is 272px tall.
            double imageHeight = 0 + Math.ceil(canvasHeight * ((screenWidth - padding * 2 - (column - 1) * spaceBetweenPictures) / column) / canvasWidth);
            return (int) imageHeight;
        } else if (layoutType.equals("left1_right2") || layoutType.equals("left2_right1")) {
            float screenWidth = ScreenUtil.getScreenWidth();
            double resultHeight = 0;
            // 左一右二
            float padding1 = 0f, oneH = 0f, towW = 0f;
            for (int i = 0; i < cmsImageBeanList.size(); i++) {
                ImageComponentInfo imageComponentInfo = cmsImageBeanList.get(i);
                if (imageComponentInfo == null || imageComponentInfo.getDetailsBean() == null || imageComponentInfo.getDetailsBean().getPicture_imgData() == null) {
                    return 0;
                }
                ImageComponentBean.DetailsBean imgData = imageComponentInfo.getDetailsBean();
                ComponentBaseConfigBean componentConfig = imageComponentInfo.getComponentBaseConfigBean();
                if (componentConfig != null) {
                    // Each entry with a config overwrites the padding, so the last configured
                    // entry sets it.
                    padding1 = SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getPadding());
                }
                // The single tall image sits at index 0 for left1_right2 and at index 1 for
                // left2_right1, and only its size drives the height.
                if (layoutType.equals("left1_right2") && i == 0) {
                    oneH = imgData.getPicture_imgData().getHeight();
                    towW = imgData.getPicture_imgData().getWidth();
                } else if ((layoutType.equals("left2_right1") && i == 1)) {
                    oneH = imgData.getPicture_imgData().getHeight();
                    towW = imgData.getPicture_imgData().getWidth();
                }
            }
            float singleW = (screenWidth - padding1 * 2f) / 2f;
            // The tall image fills half the available width. Example: a 1080px screen without
            // padding gives 540px, so a 300 wide by 600 high image yields 1080. If the chosen
            // index is absent both values stay 0, the quotient is NaN, and the int cast returns 0.
            resultHeight = Math.ceil(singleW * oneH / towW);
            return (int) resultHeight;
        } else if (layoutType.equals("banner")) {
            float screenWidth = ScreenUtil.getScreenWidth();
            double resultHeight = 0;
            float padding1 = 0f, oneH = 0f, towW = 0f, sw = 0f, ew = 0f;
            if (cmsImageBeanList.size() > 0) {
                ImageComponentInfo imageComponentInfo = cmsImageBeanList.get(0);
                if (imageComponentInfo == null || imageComponentInfo.getDetailsBean() == null || imageComponentInfo.getDetailsBean().getPicture_imgData() == null) {
                    return 0;
                }
                ImageComponentBean.DetailsBean imgData = imageComponentInfo.getDetailsBean();
                ComponentBaseConfigBean componentConfig = imageComponentInfo.getComponentBaseConfigBean();
                if (componentConfig != null) {
                    padding1 = SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getPadding());
                    sw = SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getLeftSpace());
                    ew = SizeUtils.dp2px(componentConfig.getComponent() == null ? 0 : componentConfig.getComponent().getRightSpace());
                }
                oneH = imgData.getPicture_imgData().getHeight();
                towW = imgData.getPicture_imgData().getWidth();
            }
            // Banner width also drops the left and right spaces, the same width ImageBannerCL
            // gives its banner area. Example: 1080px, no padding and 20px on each side leave
            // 1040px.
            float singleW = (screenWidth - padding1 * 2f - sw - ew);
            // A zero source width falls back to the screen width as divisor, so an empty list
            // gives 0 instead of dividing by zero.
            resultHeight = Math.ceil(oneH * singleW / (towW == 0 ? screenWidth : towW));
            return (int) resultHeight;
        } else {
            return 0;
        }
    }

    public static boolean isImageComponentBeanIsNul(ImageComponentInfo imageComponentInfo) {
        // Unlike the height checks, this also requires the picture and the jump config, so an
        // entry can be measurable yet still count as null here.
        return imageComponentInfo == null
                || imageComponentInfo.getDetailsBean() == null
                || imageComponentInfo.getDetailsBean().getPicture_imgData() == null
                || imageComponentInfo.getDetailsBean().getPicture() == null
                || imageComponentInfo.getDetailsBean().getJumpConfig() == null;
    }

}
