/*
 * Adapts an ImagennCL to the CMS view holder: newInstance builds the view through
 * IvComponentFactory for the IMAGE_NN type, and both setImageComponentBean and postDataToUI store
 * the bean and push it to that view through resetData.
 */
package com.dalverix.cms.component.image.imagenn;

import android.content.Context;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.image.ImageComponentConstants;
import com.dalverix.cms.component.image.IvComponentFactory;
import com.dalverix.cms.model.ImageComponentBean;

public class ImagennHolder extends CMSBaseViewHolder<ImageComponentBean> {

    private ImagennCL imagennCL;

    public ImagennCL getImagennCL() {
        return imagennCL;
    }

    public ImagennHolder(ImagennCL imagennCL) {
        super(imagennCL);
        this.imagennCL = imagennCL;
    }

    public static ImagennHolder newInstance(Context context) {
        // The cast relies on the factory's IMAGE_NN component returning an ImagennCL; any other
        // view type throws ClassCastException here.
        ImagennCL imagennCL = (ImagennCL) new IvComponentFactory().create(context, ImageComponentConstants.TYPE.IMAGE_NN).getComponent();
        return new ImagennHolder(imagennCL);
    }

    private ImageComponentBean imageComponentBean;

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }

    public void resetData() {
        // Skips the push when the holder was built with a null view.
        if (imagennCL != null)
            imagennCL.setImageComponentBean(imageComponentBean);
    }


    @Override
    public int getComponentHeight() {
        return imagennCL.getGroupHeight();
    }

    @Override
    public void postDataToUI(ImageComponentBean data) {
        this.imageComponentBean = data;
        resetData();
    }
}
