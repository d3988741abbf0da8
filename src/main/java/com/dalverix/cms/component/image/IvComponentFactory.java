/*
 * Maps an image type code to a new image component, calls its create with the context, and returns
 * it. Five codes from ImageComponentConstants have a branch: IMAGE_1, IMAGE_1N, IMAGE_NN,
 * IMAGE_SCROLL and IMAGE_BANNER. Every other value returns null.
 */
package com.dalverix.cms.component.image;

import android.content.Context;

import com.dalverix.cms.component.image.banner.ImageBannerComponent;
import com.dalverix.cms.component.image.image11.Image11Component;
import com.dalverix.cms.component.image.image1n.Image1nComponent;
import com.dalverix.cms.component.image.imagenn.ImagennComponent;
import com.dalverix.cms.component.image.scroll.ImageScrollComponent;

public class IvComponentFactory implements IIvComponentFactory {
    /**
     * Holds the most recently built component and is overwritten by each successful create call,
     * so the factory keeps state between calls.
     */
    IIvComponent ivComponent = null;

    @Override
    public IIvComponent create(Context context, int type) {
        if (type == ImageComponentConstants.TYPE.IMAGE_1) {
            ivComponent = new Image11Component();
            ivComponent.create(context);
            return ivComponent;
        } else if (type == ImageComponentConstants.TYPE.IMAGE_1N) {
            ivComponent = new Image1nComponent();
            ivComponent.create(context);
            return ivComponent;
        } else if (type == ImageComponentConstants.TYPE.IMAGE_NN) {
            ivComponent = new ImagennComponent();
            ivComponent.create(context);
            return ivComponent;
        } else if (type == ImageComponentConstants.TYPE.IMAGE_SCROLL) {
            ivComponent = new ImageScrollComponent();
            ivComponent.create(context);
            return ivComponent;
        } else if (type == ImageComponentConstants.TYPE.IMAGE_BANNER) {
            ivComponent = new ImageBannerComponent();
            ivComponent.create(context);
            return ivComponent;
        }

        // For any other type, returns null.
        return null;
    }
}
