/*
 * Holds an Image11CL for a CMS list row. newInstance builds the layout through IvComponentFactory
 * with the IMAGE_1 type. setImageComponentBean and postDataToUI both store the bean and call
 * resetData, which pushes it into the layout so the layout rebuilds its rows and size.
 */
package com.dalverix.cms.component.image.image11;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.image.ImageComponentConstants;
import com.dalverix.cms.component.image.IvComponentFactory;
import com.dalverix.cms.model.ImageComponentBean;

/**
 * @describe 图片组件单图——holder层
 */
public class Image11Holder extends CMSBaseViewHolder<ImageComponentBean> {
    private ImageComponentBean imageComponentBean;
    private Image11CL image11CL;

    public Image11CL getImage11CL() {
        return image11CL;
    }

    public Image11Holder(@NonNull Image11CL view) {
        super(view);
        image11CL = view;
    }

    public static Image11Holder newInstance(Context context) {
        // The cast holds only while the factory returns an Image11CL for IMAGE_1.
        Image11CL rootView = (Image11CL) new IvComponentFactory().create(context, ImageComponentConstants.TYPE.IMAGE_1).getComponent();
        return new Image11Holder(rootView);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }

    public void resetData() {
        // image11CL comes from the constructor, so this guard only matters if a null view was
        // passed.
        if (image11CL != null) {
            image11CL.setImageComponentBean(imageComponentBean);
        }
    }


    @Override
    public int getComponentHeight() {
        return image11CL.getGroupHeight();
    }

    @Override
    public void postDataToUI(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }
}
