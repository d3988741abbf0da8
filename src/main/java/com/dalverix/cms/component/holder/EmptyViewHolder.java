/*
 * View holder for placeholder items: it wraps a bare View, reports zero height and ignores any
 * bean or position it is given.
 */
package com.dalverix.cms.component.holder;

import android.view.View;
import android.view.ViewGroup;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.bean.BaseCMSComponentBean;

public class EmptyViewHolder extends CMSBaseViewHolder {

    /**
     * No layout params are set on the bare View; getComponentHeight reports 0 whatever size it
     * gets.
     */
    public static EmptyViewHolder newInstance(ViewGroup viewGroup) {
        return new EmptyViewHolder(new View(viewGroup.getContext()));
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getComponentHeight() {
        return 0;
    }

    public void postDataToUI(int position, int count) {
    }

    @Override
    public void postDataToUI(BaseCMSComponentBean baseBean) {
        //nothing
    }
}
