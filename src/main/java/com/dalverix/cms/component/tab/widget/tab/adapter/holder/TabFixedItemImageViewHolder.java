/*
 * Binds an image tab whose width stays as the inflated layout sets it. Binding sets the height,
 * loads the active or default image by selection, and queues the active image for preloading at
 * the final size.
 */
package com.dalverix.cms.component.tab.widget.tab.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalverix.cms.R;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.component.tab.widget.tab.loader.PreLoaderTabImgManager;
import com.dalverix.library.webimage.view.WebImageView;

public class TabFixedItemImageViewHolder extends BaseTabItemViewHolder {


    public static TabFixedItemImageViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_cms_component_tab_img_item,
                parent, false);

        return new TabFixedItemImageViewHolder(view);
    }

    public TabFixedItemImageViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void postDataToUI(TabNavConfigBean.TabInfo tab, int imgHeight, TabNavConfigBean.ActiveConfigBean activeConfigBean) {
        super.postDataToUI(tab, imgHeight, activeConfigBean);
        // Only the height is overwritten; the width from the inflated layout is kept and is also
        // the width passed to the preload task below.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = imgHeight;
        itemView.setLayoutParams(layoutParams);
        WebImageView imgView = (WebImageView) itemView;
        // A selected tab shows activeImage and an unselected one shows defaultImage; the preload
        // that follows always uses the active image, whatever the selection.
        imgView.load(tab.isSelected ? tab.activeImage : tab.defaultImage);
        //预加载图片
        PreLoaderTabImgManager.getInstance().addPreLoadTask(tab.getActiveImageSuffixOssParams(layoutParams.width), layoutParams.width, layoutParams.height);
    }
}
