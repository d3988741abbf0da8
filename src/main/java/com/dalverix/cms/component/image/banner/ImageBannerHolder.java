/*
 * Wraps an ImageBannerCL as a CMS list view holder and pushes each ImageComponentBean it receives
 * into that view. newInstance builds the view through IvComponentFactory with the IMAGE_BANNER
 * type. setImageComponentBean and postDataToUI both store the bean and forward it through
 * resetData.
 */
package com.dalverix.cms.component.image.banner;

import android.content.Context;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.image.ImageComponentConstants;
import com.dalverix.cms.component.image.IvComponentFactory;
import com.dalverix.cms.model.ImageComponentBean;

public class ImageBannerHolder extends CMSBaseViewHolder<ImageComponentBean> {
    private ImageComponentBean imageComponentBean;
    private ImageBannerCL imageBannerCL;

    public ImageBannerCL getImageBannerCL() {
        return imageBannerCL;
    }

    public ImageBannerHolder(ImageBannerCL imageBannerCL) {
        super(imageBannerCL);
        this.imageBannerCL = imageBannerCL;
    }

    public static ImageBannerHolder newInstance(Context context) {
        final IvComponentFactory factory = new IvComponentFactory();
        // The cast holds only when the factory's banner component returns an ImageBannerCL from
        // getComponent.
        ImageBannerCL componentView = (ImageBannerCL) factory.create(context, ImageComponentConstants.TYPE.IMAGE_BANNER).getComponent();
        return new ImageBannerHolder(componentView);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }
    /**
     * Re-sends the stored bean to the view, and does nothing when the holder was built with a null
     * view.
     */
    public void resetData() {
        if (imageBannerCL != null) {
            imageBannerCL.setImageComponentBean(imageComponentBean);
        }
    }
    @Override
    public int getComponentHeight() {
        return imageBannerCL.getGroupHeight();
    }

    @Override
    public void postDataToUI(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }
}
