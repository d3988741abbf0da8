/*
 * Holds an Image1nCL for a CMS list row. newInstance builds it through IvComponentFactory with the
 * IMAGE_1N type. setImageComponentBean and postDataToUI both store the bean and call resetData,
 * which hands it to the layout, and getComponentHeight asks the layout for its group height.
 */
package com.dalverix.cms.component.image.image1n;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.image.ImageComponentConstants;
import com.dalverix.cms.component.image.IvComponentFactory;
import com.dalverix.cms.model.ImageComponentBean;

/**
 * @describe 图片组件N图——holder层
 */
public class Image1nHolder extends CMSBaseViewHolder<ImageComponentBean> {
    private ImageComponentBean imageComponentBean;
    private Image1nCL image1nCL;

    public Image1nHolder(@NonNull Image1nCL view) {
        super(view);
        image1nCL = view;
    }

    public static Image1nHolder newInstance(Context context) {
        // The cast holds only while the factory returns an Image1nCL for IMAGE_1N.
        Image1nCL rootView = (Image1nCL) new IvComponentFactory().create(context, ImageComponentConstants.TYPE.IMAGE_1N).getComponent();
        return new Image1nHolder(rootView);
    }

    public void setImageComponentBean(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }

    public void resetData() {
        // image1nCL is set in the constructor, so it is null only if a null view was passed.
        if (image1nCL!=null){
            image1nCL.setImageComponentBean(imageComponentBean);
        }
    }

    @Override
    public int getComponentHeight() {
        return image1nCL.getGroupHeight();
    }

    @Override
    public void postDataToUI(ImageComponentBean imageComponentBean) {
        this.imageComponentBean = imageComponentBean;
        resetData();
    }


}
