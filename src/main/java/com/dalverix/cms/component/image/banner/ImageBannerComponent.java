/*
 * Creates the ImageBannerCL view for the image banner type and reports its group height as the
 * component height; create must run before getComponent or getComponentHeight, because both read
 * the view it stores.
 */
package com.dalverix.cms.component.image.banner;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.component.image.IvAbstractComponent;

public class ImageBannerComponent extends IvAbstractComponent<ImageBannerCL> {
    ImageBannerCL imageBannerCL;
    @Override
    public ConstraintLayout create(Context context) {
        imageBannerCL = new ImageBannerCL(context);
        return imageBannerCL;
    }

    @Override
    public ImageBannerCL getComponent() {
        return imageBannerCL;
    }

    @Override
    public int getComponentHeight() {
        return imageBannerCL.getGroupHeight();
    }
}
