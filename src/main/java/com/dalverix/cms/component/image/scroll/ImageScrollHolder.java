/*
 * Wraps the image-scroll component in a list view holder. newInstance asks the image component
 * factory for the scroll view. Every bean that arrives, through setImageComponentBean or
 * postDataToUI, is stored and then pushed into that view by resetData. The holder's reported
 * height is the view's group height.
 */
package com.dalverix.cms.component.image.scroll;

import android.content.Context;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.image.ImageComponentConstants;
import com.dalverix.cms.component.image.IvComponentFactory;
import com.dalverix.cms.model.ImageComponentBean;

//滚动图ViewHolder
public class ImageScrollHolder extends CMSBaseViewHolder<ImageComponentBean> {
    private ImageScrollCL imageScrollCL;
    private ImageComponentBean imageComponentBean;

    public ImageScrollHolder(ImageScrollCL imageScrollCL) {
        super(imageScrollCL);
        this.imageScrollCL = imageScrollCL;
    }

    public static ImageScrollHolder newInstance(Context context) {
        // The cast holds only if the factory builds an ImageScrollCL for IMAGE_SCROLL; any other
        // component makes it throw ClassCastException.
        ImageScrollCL imageScrollCL = (ImageScrollCL) new IvComponentFactory().create(context, ImageComponentConstants.TYPE.IMAGE_SCROLL).getComponent();

        return new ImageScrollHolder(imageScrollCL);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }

    /**
     * Does nothing when no view is held, so the bean is only kept in the field.
     */
    public void resetData() {
        if (null != imageScrollCL) {
            imageScrollCL.setImageComponentBean(imageComponentBean);
        }
    }

    @Override
    public int getComponentHeight() {
        return imageScrollCL.getGroupHeight();
    }

    @Override
    public void postDataToUI(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }
}
