/*
 * Binds an image tab whose width follows the image's aspect ratio. Binding works out the size from
 * the given height, loads the image that matches the selection state, and queues the active image
 * for preloading at that size.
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

public class TabItemImageViewHolder extends BaseTabItemViewHolder {
    public static TabItemImageViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_cms_component_tab_img_item,
                parent, false);

        return new TabItemImageViewHolder(view);
    }

    public TabItemImageViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void postDataToUI(TabNavConfigBean.TabInfo tab, int imgHeight, TabNavConfigBean.ActiveConfigBean activeConfigBean) {
        super.postDataToUI(tab, imgHeight, activeConfigBean);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Width is ratio times height, cut to an int: a ratio of 2.5 with height 40 gives 100, and
        // 1.33 with height 40 gives 53.2, stored as 53.
        layoutParams.width = (int) (tab.getImgWHRatio() * imgHeight);
        layoutParams.height = imgHeight;
        itemView.setLayoutParams(layoutParams);
        WebImageView imgView = (WebImageView) itemView;
        // The itemView must be a WebImageView; the preload after the load always uses the active
        // image and the width worked out above.
        imgView.load(tab.isSelected ? tab.activeImage : tab.defaultImage);
        //预加载图片
        PreLoaderTabImgManager.getInstance().addPreLoadTask(tab.getActiveImageSuffixOssParams(layoutParams.width), layoutParams.width, layoutParams.height);
    }

}
