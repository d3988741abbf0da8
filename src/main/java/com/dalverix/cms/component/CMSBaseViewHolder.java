/*
 * Base RecyclerView holder for CMS components: CMSComponentAdapter hands each bound bean to
 * postDataToUI, and subclasses report their height through getComponentHeight.
 */
package com.dalverix.cms.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;

public abstract class  CMSBaseViewHolder<T extends BaseCMSComponentBean> extends RecyclerView.ViewHolder {
    public CMSBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getComponentHeight();

    public abstract void postDataToUI(T data);
}
